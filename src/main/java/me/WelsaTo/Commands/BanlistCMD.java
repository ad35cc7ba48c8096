/*
 * Handles the banlist command by joining every name in plugin.bannedPlayer into one text and
 * putting it in place of %banlist% in the configured banlist message.
 */
package me.WelsaTo.Commands;

import java.util.ArrayList;

import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanlistCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public BanlistCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("banlist")) {
			try {
				if (!(sender instanceof Player)) {
					ArrayList<String> list = plugin.bannedPlayer;
					String message = "";
					for (String name : list) {
						// Each name is followed by ", ", so [Alex, Sam] gives "Alex, Sam, " and an
						// empty list gives an empty string.
						message = message + name + ", ";
					}
					// Console output goes to standard out rather than to the plugin logger.
					System.out.println(plugin.prefix + plugin.manager.banlist(plugin).replace("%banlist%", message));
					return true;
				}else if(sender instanceof Player) {
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.banlist") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						ArrayList<String> list = plugin.bannedPlayer;
						String message = "";
						for (String name : list) {
							message = message + name + ", ";
						}
						p.sendMessage(plugin.prefix + plugin.manager.banlist(plugin).replace("%banlist%", message));
						return true;
					}else {
						// A player without permission still gets true and no reply.
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

}
