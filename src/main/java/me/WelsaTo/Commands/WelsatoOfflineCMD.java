/*
 * Handles /timebanoff <player> <amount> <unit> [reason], banning a player who is not online, as
 * /welsato does for one who is: the expiry goes into plugin.list under the name, Reason and Time
 * into TempBans/<name>.yml, the name into bannedPlayer, and the ban is broadcast. Without a reason
 * the configured default reason is used. The console and players with WelsaTo.timebanoff,
 * WelsaTo.* or operator status may use it.
 */
package me.WelsaTo.Commands;

import java.io.File;

import me.WelsaTo.Methods.BanMessageString;
import me.WelsaTo.Methods.TimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WelsatoOfflineCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public WelsatoOfflineCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("timebanoff")) {
			try {
				if(!(sender instanceof Player)) {
					if(args.length >= 3) {
						OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
						if(target != null && !target.isOnline()) {
							ban(target, args);
						}else {
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
						}
					}else {
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}
				}else {
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.timebanoff") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						if(args.length >= 3) {
							OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
							if(target != null && !target.isOnline()) {
								ban(target, args);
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
	
	private void ban(OfflinePlayer target, String[] args) throws Exception {
		long amount = Long.parseLong(args[1]);
		String reason = plugin.getConfig().getString("Server.DefaultSettings.BanReason");
		if(args.length > 3) {
			reason = "";
			for(int x = 3; x < args.length; x++) {
				reason += args[x] + " ";
			}
		}
		String broadcast = plugin.prefix + plugin.manager.banPlayerBroadcast(plugin)
				.replace("%time%", BanMessageString.getBRMessage(amount, args[2], plugin))
				.replace("%reason%", reason).replace("%target%", target.getName());
		
		plugin.list.put(target.getName(), TimeCalculator.getTime(amount, args[2]) + System.currentTimeMillis());
		Bukkit.broadcastMessage(broadcast);
		
		File file = new File(plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file);
		userdata.set("Reason", reason);
		userdata.set("Time", System.currentTimeMillis());
		userdata.save(file);
		
		plugin.bannedPlayer.add(target.getName());
	}
}
