/*
 * Prints the plugin's name, version and authors from its description, plus a fixed web line. The
 * output goes to the console, or to a player who holds WelsaTo.info, WelsaTo.* or operator status.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public InfoCMD(WelsaTo plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("tinfo")){
			
			try{
				
				if(!(sender instanceof Player)){
					System.out.println(plugin.prefix + "Name: " + plugin.getDescription().getFullName());
					System.out.println(plugin.prefix + "Version: " + plugin.getDescription().getVersion());
					System.out.println(plugin.prefix + "Authors: " + plugin.getDescription().getAuthors());
					System.out.println(plugin.prefix + "Webside: dev.bukkit.org/bukkit-plugins/welsato-and-mute/!");
					return true;
				}else if(sender instanceof Player){
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.info") || p.hasPermission("WelsaTo.*") || p.isOp()){
						p.sendMessage(plugin.prefix + "Name: " + plugin.getDescription().getFullName());
						p.sendMessage(plugin.prefix + "Version: " + plugin.getDescription().getVersion());
						// Authors is a list, so toString prints it bracketed and comma-separated;
						// the console branch gets the same text through string concatenation.
						p.sendMessage(plugin.prefix + "Authors: " + plugin.getDescription().getAuthors().toString());
						p.sendMessage(plugin.prefix + "Webside: dev.bukkit.org/bukkit-plugins/welsato-and-mute/!");
					}else{
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}
				}
				
				return true;
			}catch(Exception e){
				e.printStackTrace();
			}
			// Reached only after a caught exception, in which case Bukkit shows the command's
			// usage text.
			return false;
		}
		return true;
	}
	
}
