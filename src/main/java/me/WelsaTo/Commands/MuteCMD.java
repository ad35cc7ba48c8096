/*
 * Mutes an online player by adding their Player object to the plugin's shared mutedPlayers
 * collection. The console and permitted players (WelsaTo.mute, WelsaTo.* or operator) follow the
 * same path: resolve the name, refuse a target who is already muted, add the target, tell the
 * target who muted them and why, then confirm to the issuer. No mute duration is set here.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public MuteCMD(WelsaTo plugin){
		this.plugin = plugin;
	}
	/**
	 * Starts empty and is rebuilt on every multi-argument mute; one-argument mutes use a fixed
	 * reason text and never read this field.
	 */
	private String reason = "";
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("mute")){
			try{
				if(!(sender instanceof Player)){
					if(args.length == 1){
						Player target = plugin.getServer().getPlayer(args[0]);
						if(target == null || !(target.isOnline())){
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
							return true;
						}
						// Membership is checked before adding, so muting the same player a second
						// time gives the already-muted notice instead of a fresh mute message.
						if(!(plugin.mutedPlayers.contains(target))){
						
							plugin.mutedPlayers.add(target);
							// Console mutes fill %player% with the literal CONSOLE, because there
							// is no sender name to show.
							target.sendMessage(plugin.prefix + plugin.manager.mutedPlayer(plugin).replace("%player%", "CONSOLE").replace("%reason%", "Muted by an Operator!"));
							System.out.println(plugin.prefix + plugin.manager.mutedPlayerSender(plugin).replace("%target%", target.getName()));
						}else{
							System.out.println(plugin.prefix + "This Player is already muted!");
						}
					}else if(args.length > 1){
						Player target = plugin.getServer().getPlayer(args[0]);
						if(target == null || !(target.isOnline())){
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
							return true;
						}
						
						if(!(plugin.mutedPlayers.contains(target))){
							plugin.mutedPlayers.add(target);
							// Built after the add but before the message; the arguments "bad"
							// "language" give the reason "bad language " with a trailing space.
							reason = "";
							for(int i = 1; i < args.length; i++){
								reason = reason + args[i] + " ";
							}
						
							target.sendMessage(plugin.prefix + plugin.manager.mutedPlayer(plugin).replace("%player%", "CONSOLE").replace("%reason%", reason));
							System.out.println(plugin.prefix + plugin.manager.mutedPlayerSender(plugin).replace("%target%", target.getName()));
						}else{
							System.out.println(plugin.prefix + "This Player is already muted!");
						}
					}else{
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}
				}else if(sender instanceof Player){
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.mute") || p.hasPermission("WelsaTo.*") || p.isOp()){
						if(args.length == 1){
							Player target = plugin.getServer().getPlayer(args[0]);
							if(target == null || !(target.isOnline())){
								p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
								return true;
							}
							if(!(plugin.mutedPlayers.contains(target))){
								plugin.mutedPlayers.add(target);
								// Here %player% gets the issuing player's name; apart from where
								// the confirmation goes, this is the only difference from the
								// console message.
								target.sendMessage(plugin.prefix + plugin.manager.mutedPlayer(plugin).replace("%player%", p.getName()).replace("%reason%", "Muted by an Operator!"));
								p.sendMessage(plugin.prefix + plugin.manager.mutedPlayerSender(plugin).replace("%target%", target.getName()));
							}else{
								p.sendMessage(plugin.prefix + "This player is already muted!");
							}
						}else if(args.length > 1){
							Player target = plugin.getServer().getPlayer(args[0]);
							if(target == null || !(target.isOnline())){
								p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
								return true;
							}
							if(!(plugin.mutedPlayers.contains(target))){
								plugin.mutedPlayers.add(target);
								reason = "";
								for(int i = 1; i < args.length; i++){
									reason = reason + args[i] + " ";
								}
								target.sendMessage(plugin.prefix + plugin.manager.mutedPlayer(plugin).replace("%player%", p.getName()).replace("%reason%", reason));
								p.sendMessage(plugin.prefix + plugin.manager.mutedPlayerSender(plugin).replace("%target%", target.getName()));
							
							}else{
								p.sendMessage(plugin.prefix + "This Player is already muted!");
							}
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
			// Returns false only after a caught exception; if the failure came after the add, the
			// mute is already recorded.
			return false;
		}
		return true;
	}
}
