/*
 * Handles /timemute <player> <amount> <unit> [reason], muting an online player for a time. The
 * expiry goes into plugin.timemutedPlayer under the name, where the chat listener holds it and
 * /timeunmute removes it. The target is told who muted them, for how long and why, and the issuer
 * gets a confirmation. The console and players with WelsaTo.timemute, WelsaTo.* or operator status
 * may use it.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.Methods.BanMessageString;
import me.WelsaTo.Methods.TimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimemuteCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public TimemuteCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("timemute")) {
			try {
				if(!(sender instanceof Player)) {
					if(args.length >= 3) {
						Player target = plugin.getServer().getPlayer(args[0]);
						if(target != null && target.isOnline()) {
							System.out.println(mute(target, "CONSOLE", args));
						}else {
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
						}
					}else {
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}
				}else {
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.timemute") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						if(args.length >= 3) {
							Player target = plugin.getServer().getPlayer(args[0]);
							if(target != null && target.isOnline()) {
								p.sendMessage(mute(target, p.getName(), args));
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
				// A non-numeric amount or an unknown unit ends here before anything is stored, and
				// the server shows the command's usage.
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Mutes the target and tells them; returns the confirmation for the issuer.
	 */
	private String mute(Player target, String by, String[] args) {
		long amount = Long.parseLong(args[1]);
		String time = BanMessageString.getBRMessage(amount, args[2], plugin);
		String reason = "Muted by an Operator!";
		if(args.length > 3) {
			reason = "";
			for(int i = 3; i < args.length; i++) {
				reason += args[i] + " ";
			}
		}
		String message = plugin.prefix + plugin.manager.timeMutedPlayer(plugin).replace("%player%", by)
				.replace("%time%", time).replace("%reason%", reason);
		
		plugin.timemutedPlayer.put(target.getName(), TimeCalculator.getTime(amount, args[2]) + System.currentTimeMillis());
		target.sendMessage(message);
		return plugin.prefix + plugin.manager.timeMutedPlayerSender(plugin).replace("%target%", target.getName()).replace("%time%", time);
	}
}
