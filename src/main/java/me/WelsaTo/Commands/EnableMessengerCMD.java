/*
 * Handles enablemessages by calling enableMessenger on a new AutoMessenger built from the plugin.
 * It then confirms to the console log or to a permitted player.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.Features.AutoMessenger;
import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnableMessengerCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public EnableMessengerCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("enablemessages")) {
			try {
				// The console needs no permission and is never refused.
				if(!(sender instanceof Player)) {
					new AutoMessenger(plugin).enableMessenger();
					plugin.getLogger().info(plugin.prefix + plugin.manager.messagesEnabled(plugin));
					return true;
				}else if(sender instanceof Player) {
					
					Player p = (Player) sender;
					// Any one of the specific node, the WelsaTo.* wildcard or op status is enough.
					if(p.hasPermission("WelsaTo.messenger") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						
						new AutoMessenger(plugin).enableMessenger();
						p.sendMessage(plugin.prefix + plugin.manager.messagesEnabled(plugin));
					}
					// Refused players get true with no reply, so nothing tells them the command
					// was ignored.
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
