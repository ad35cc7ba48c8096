/*
 * Handles disableMessages by calling disableMessenger on a new AutoMessenger built from the plugin.
 * It then confirms to the console log or to a permitted player.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.Features.AutoMessenger;
import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DisableMessagesCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public DisableMessagesCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}
	

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("disableMessages")) {
			try {
				if(!(sender instanceof Player)) {
					// A fresh AutoMessenger is made on every call and is not kept afterwards.
					new AutoMessenger(plugin).disableMessenger();
					// The prefix is written inside the logger's own formatted line.
					plugin.getLogger().info(plugin.prefix + plugin.manager.messagesDisabled(plugin));
					return true;
				}else if(sender instanceof Player) {
					
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.messenger") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						
						new AutoMessenger(plugin).disableMessenger();
						p.sendMessage(plugin.prefix + plugin.manager.messagesDisabled(plugin));
						
					}
					// Players without permission also get true, with no reply and no change.
					return true;
				}
			} catch (Exception e) {
				plugin.getLogger().warning("Ooops, something went wrong, if you want to report this bug, send the following stacktrace to: reports@support.example:");
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

}
