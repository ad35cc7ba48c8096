/*
 * Lifts an IP ban for a named player, either from the console or from a player who has permission.
 * The name is resolved to an OfflinePlayer, and getIP reads that player's stored IP from their
 * YAML file under TempBans. The entry keyed by that IP is then removed from the plugin's shared
 * iplist map, and the unban is broadcast to the whole server. The console and player paths run the
 * same steps and differ only in the permission check and where error messages are sent.
 */
package me.WelsaTo.Commands;

import java.io.File;

import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class IPUnbanCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public IPUnbanCMD(WelsaTo plugin){
		this.plugin = plugin;
	}
	/**
	 * This is an instance field: a multi-word reason entered once replaces this default for that
	 * call, and the default is brought back after it.
	 */
	private String reason = "IPunbanned by an Operator!";
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("tipunban")){
			try{
				if(!(sender instanceof Player)){
					if(args.length == 1){
						OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
						// A player who is currently online gets the unknown-player message, so
						// only offline players get past this check.
						if(target == null || target.isOnline()){
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
							return true;
						}
						String ip = getIP(target);
						// Checking before removing means an IP that is not in iplist gets the
						// not-banned message rather than a broadcast.
						if(!(plugin.iplist.containsKey(ip))){
							System.out.println(plugin.prefix + plugin.manager.IPNotBanned(plugin));
							return true;
						}
						plugin.iplist.remove(ip);
						Bukkit.broadcastMessage(plugin.prefix + plugin.manager.IPUnbannedBroadcast(plugin).replace("%target%", target.getName()).replace("%reason%", reason));
				
					}else if(args.length > 1){
						OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
						if(target == null || target.isOnline()){
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
							return true;
						}
						String ip = getIP(target);
						if(!(plugin.iplist.containsKey(ip))){
							System.out.println(plugin.prefix + plugin.manager.IPNotBanned(plugin));
							return true;
						}
						// Cleared before joining so earlier text is dropped; each argument after
						// the name is added with a trailing space, so "spam" "was" "mistake"
						// becomes "spam was mistake ".
						reason = "";
						for(int i = 1; i < args.length; i++){
							reason = reason + args[i] + " ";
						}
						plugin.iplist.remove(ip);
						Bukkit.broadcastMessage(plugin.prefix + plugin.manager.IPUnbannedBroadcast(plugin).replace("%target%", target.getName()).replace("%reason%", reason));
						reason = "IPunbanned by an Operator!";
					}else{
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}
				}else if(sender instanceof Player){
					Player p = (Player) sender;
					
					// Access is granted by any one of three things: the specific node, the
					// wildcard node or operator status.
					if(p.hasPermission("WelsaTo.unbanip") || p.hasPermission("WelsaTo.*") || p.isOp()){
					
						if(args.length == 1){
							OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
							if(target == null || target.isOnline()){
								p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
								return true;
							}
							String ip = getIP(target);
							if(!(plugin.iplist.containsKey(ip))){
								p.sendMessage(plugin.prefix + plugin.manager.IPNotBanned(plugin));
								return true;
							}
							plugin.iplist.remove(ip);
							Bukkit.broadcastMessage(plugin.prefix + plugin.manager.IPUnbannedBroadcast(plugin).replace("%target%", target.getName()).replace("%reason%", reason));
						}else if(args.length > 1){
							OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
							if(target == null || target.isOnline()){
								p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
								return true;
							}
							String ip = getIP(target);
							if(!(plugin.iplist.containsKey(ip))){
								p.sendMessage(plugin.prefix + plugin.manager.IPNotBanned(plugin));
								return true;
							}
							reason = "";
							for(int i = 1; i < args.length; i++){
								reason = reason + args[i] + " ";
							}
							plugin.iplist.remove(ip);
							Bukkit.broadcastMessage(plugin.prefix + plugin.manager.IPUnbannedBroadcast(plugin).replace("%target%", target.getName()).replace("%reason%", reason));
							reason = "IPunbanned by an Operator!";
						}else{
							p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
						}
					}else{
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}
				}
				// Every handled path ends here with true, and false is returned only after a
				// caught exception, in which case Bukkit shows the command's usage text.
				return true;
			}catch(Exception e){
				e.printStackTrace();
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the string stored under the IP key in TempBans/<name>.yml inside the data folder. It
	 * returns null when that key is absent, and also null after printing the stack trace if
	 * loading throws.
	 */
	private String getIP(OfflinePlayer target){
		try{
			File f = new File(plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
			FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
			return userdata.getString("IP");
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
}
