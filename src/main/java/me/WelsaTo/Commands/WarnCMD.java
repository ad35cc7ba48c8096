/*
 * Handles /warn <player> [reason]: the online target is told who warned them and why, with the
 * configured default reason when none is typed, and the issuer gets a confirmation naming the
 * target. The console and players with WelsaTo.warn, WelsaTo.* or operator status may use it.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarnCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public WarnCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("warn")) {
			try {
				if(!(sender instanceof Player)) {
					if(args.length >= 1) {
						Player target = plugin.getServer().getPlayer(args[0]);
						if(target != null && target.isOnline()) {
							System.out.println(warn(target, "CONSOLE", args));
						}else {
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
						}
					}else {
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}
				}else {
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.warn") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						if(args.length >= 1) {
							Player target = plugin.getServer().getPlayer(args[0]);
							if(target != null && target.isOnline()) {
								p.sendMessage(warn(target, p.getName(), args));
							}else {
								p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
							}
						}else {
							p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
						}
					}else {
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Tells the target; returns the confirmation for the issuer.
	 */
	private String warn(Player target, String by, String[] args) {
		String reason = plugin.manager.warnDefaultReason(plugin);
		if(args.length > 1) {
			reason = "";
			for(int i = 1; i < args.length; i++) {
				reason += args[i] + " ";
			}
		}
		target.sendMessage(plugin.prefix + plugin.manager.warnedPlayer(plugin).replace("%player%", by).replace("%reason%", reason));
		return plugin.prefix + plugin.manager.warnedPlayerSender(plugin).replace("%target%", target.getName());
	}
}
