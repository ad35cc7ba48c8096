/*
 * Kicks an online player by name, either from the console or from a player holding WelsaTo.kick,
 * WelsaTo.* or operator status. The target is looked up among online players and kicked with the
 * configured kick message, with %reason% filled in. A confirmation naming the target then goes to
 * the issuer. Any arguments after the name become the reason.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickPlayerCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public KickPlayerCMD(WelsaTo plugin){
		this.plugin = plugin;
	}
	/**
	 * A multi-word kick replaces this default with the joined text for that call; the default is
	 * brought back after it.
	 */
	private String reason = "Kicked by an Operator!";
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("tkick")){
			try{
				if(!(sender instanceof Player)){
					if(args.length == 1){
						Player target = plugin.getServer().getPlayer(args[0]);
						// getPlayer returns null when no online player matches the name, which
						// leads to the unknown-player message.
						if(target == null || !target.isOnline()){
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
							return true;
						}
						
						target.kickPlayer(plugin.prefix + plugin.manager.kickMessagePlayer(plugin).replace("%reason%", reason));
						System.out.println(plugin.prefix + plugin.manager.kickPlayerSender(plugin).replace("%target%", target.getName()));
						
					}else if(args.length > 1){
						Player target = plugin.getServer().getPlayer(args[0]);
						if(target == null || !target.isOnline()){
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
							return true;
						}
						// Cleared before joining so text from an earlier call is not kept;
						// "griefing" "spawn" becomes "griefing spawn " with a trailing space.
						reason = "";
						for(int i = 1; i < args.length; i++){
							reason = reason + args[i] + " ";
						}
						target.kickPlayer(plugin.prefix + plugin.manager.kickMessagePlayer(plugin).replace("%reason%", reason));
						reason = "Kicked by an Operator!";
						System.out.println(plugin.prefix + plugin.manager.kickPlayerSender(plugin).replace("%target%", target.getName()));
					
					}else{
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}
				}else if(sender instanceof Player){
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.kick") || p.hasPermission("WelsaTo.*") || p.isOp()){
						if(args.length == 1){
							// Player senders look up the target through the static Bukkit accessor
							// rather than the plugin's server reference, but both query the same
							// running server.
							Player target = Bukkit.getPlayer(args[0]);
							if(target == null || !target.isOnline()){
								p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
								return true;
							}
							target.kickPlayer(plugin.prefix + plugin.manager.kickMessagePlayer(plugin).replace("%reason%", reason));
							p.sendMessage(plugin.prefix + plugin.manager.kickPlayerSender(plugin).replace("%target%", target.getName()));
							
						}else if(args.length > 1){
							Player target = Bukkit.getPlayer(args[0]);
							if(target == null || !target.isOnline()){
								p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
								return true;	
							}
							reason = "";
							for(int i = 1; i < args.length; i++){
								reason = reason + args[i] + " ";
							}
							target.kickPlayer(plugin.prefix + plugin.manager.kickMessagePlayer(plugin).replace("%reason%",  reason));
							reason = "Kicked by an Operator!";
							p.sendMessage(plugin.prefix + plugin.manager.kickPlayerSender(plugin).replace("%target%", target.getName()));
						
						}else{
							p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
						}
					}else{
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}
				}
				return true;
			}catch(Exception e){
				e.printStackTrace();
			}
			return false;
		}
		return true;
	}
}
