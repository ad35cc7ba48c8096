/*
 * Clears chat for everyone by broadcasting 100 empty lines and then an announcement naming who
 * cleared it, with CONSOLE used for the console. Two command names, clearchat and cc, run the same
 * steps under the WelsaTo.cc permission. The cc branch also fills %command% in the wrong-arguments
 * text.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChatCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public ClearChatCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("clearchat")) {
			try {
				if (!(sender instanceof Player)) {
					// Any argument at all counts as wrong usage; the command takes none.
					if(args.length == 0) {
						// push the old chat lines out of view
						for(int i = 0; i < 100; i++) {
							Bukkit.broadcastMessage("");
						}
						Bukkit.broadcastMessage(plugin.prefix + plugin.manager.CCBroadcast(plugin).replace("%player%", "CONSOLE"));
						return true;
					}else {
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}
				}else if(sender instanceof Player) {
					
					Player p = (Player) sender;
					if(!p.hasPermission("WelsaTo.cc") && !p.hasPermission("WelsaTo.*") && !p.isOp()) {
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}else {
						if(args.length == 0) {
							for(int i = 0; i < 100; i++) {
								Bukkit.broadcastMessage("");
							}
							Bukkit.broadcastMessage(plugin.prefix + plugin.manager.CCBroadcast(plugin).replace("%player%", p.getName()));
							return true;
						}else {
							p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
						}
					}
				
				}
				// Reaching here after a wrong-arguments or no-permission reply still returns true,
				// so Bukkit adds no usage line of its own.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		
		// Checked separately rather than as an else, but cmd.getName() can match only one of the
		// two names, so at most one block runs.
		if (cmd.getName().equalsIgnoreCase("cc")) {
			try {
				if (!(sender instanceof Player)) {
					if(args.length == 0) {
						for(int i = 0; i < 100; i++) {
							Bukkit.broadcastMessage("");
						}
						Bukkit.broadcastMessage(plugin.prefix + plugin.manager.CCBroadcast(plugin).replace("%player%", "CONSOLE"));
						return true;
					}else {
						// Only this branch replaces %command%; the clearchat branch sends the
						// wrong-arguments text with any placeholder left as is.
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin).replace("%command%", "cc"));						
					}
				}else if(sender instanceof Player) {
					
					Player p = (Player) sender;
					if(!p.hasPermission("WelsaTo.cc") && !p.hasPermission("WelsaTo.*") && !p.isOp()) {
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}else {
						if(args.length == 0) {
							for(int i = 0; i < 100; i++) {
								Bukkit.broadcastMessage("");
							}
							Bukkit.broadcastMessage(plugin.prefix + plugin.manager.CCBroadcast(plugin).replace("%player%", p.getName()));
							return true;
						}else {
							p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin).replace("%command%", "cc"));							
						}
					}
				
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		
		// Reached only when the command name is neither clearchat nor cc.
		return false;
	}

}
