/*
 * Handles editban, which changes a ban's stored reason or its length. The first argument names the
 * player and the second picks the action. reason writes a new Reason entry into that player's
 * TempBans YAML file. time reads the file's Time value, adds the amount and unit converted by
 * TimeCalculator.getTime, and stores the sum in plugin.list under the player's name. Missing
 * arguments or a non-numeric amount throw inside the try, which prints the trace and returns
 * false.
 */
package me.WelsaTo.Commands;

import java.io.File;

import me.WelsaTo.Methods.TimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class EditBanCMD implements CommandExecutor {
	
	private WelsaTo plugin;
	
	/**
	 * Gathers reason words across the loop and is emptied after each edit, or a failed one, so the
	 * next call starts from nothing.
	 */
	private String reason = "";
	
	public EditBanCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("editban")) {
			try {
				if (!(sender instanceof Player)) {
					if(args[1].equalsIgnoreCase("reason")) {
						OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
						
						// Reason words start at the third argument, so "editban Alex reason broke
						// rules" saves "broke rules ".
						for(int i = 2; i < args.length; i++) {
							reason = reason + args[i] + " ";
						}
						
						editReason(reason, target);
						reason = "";
						
						System.out.println(plugin.prefix + plugin.manager.editBanSucc(plugin).replace("%target%", args[0]));
						return true;
					}else if(args[1].equalsIgnoreCase("time")) {
						// new Long throws NumberFormatException when the amount is not a number,
						// which ends in the catch.
						editBanTime(new Long(args[2]), args[3], plugin.getServer().getOfflinePlayer(args[0]));
						
						System.out.println(plugin.prefix + plugin.manager.editBanSucc(plugin).replace("%target%", args[0]));
					}else {
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}
				}else if(sender instanceof Player) {
					Player p = (Player) sender;
					if(!p.hasPermission("WelsaTo.edit") && !p.hasPermission("WelsaTo.*") && !p.isOp()) {
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}else {
						// A banned player is offline, so the target is found as in the console
						// branch.
						OfflinePlayer player = plugin.getServer().getOfflinePlayer(args[0]);
						if(args[1].equalsIgnoreCase("reason")) {
							for(int i = 2; i < args.length; i++) {
								reason = reason + args[i] + " ";
							}
							
							editReason(reason, player);
							reason = "";
							
							p.sendMessage(plugin.prefix + plugin.manager.editBanSucc(plugin).replace("%target%", args[0]));
							return true;
						}else if(args[1].equalsIgnoreCase("time")) {
							editBanTime(new Long(args[2]), args[3], player);
							p.sendMessage(plugin.prefix + plugin.manager.editBanSucc(plugin).replace("%target%", args[0]));
						}else {
							p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
						}
					}
				}
				// The time branches fall through to here and also return true.
				return true;
			} catch (Exception e) {
				reason = "";
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	private void editReason(String newReason, OfflinePlayer target) throws Exception {
		File file = new File(plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file);
		
		userdata.set("Reason", newReason);
		// Only the Reason key is written; other keys loaded from the file are saved back as they
		// were.
		userdata.save(file);
	}
	
	private void editBanTime(long newAmount, String newUnit, OfflinePlayer target) throws Exception{
		File file = new File(plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file);
		
		long bantime = userdata.getLong("Time");
		
		plugin.list.remove(target.getName());
		// The stored value is the file's Time plus the converted extra amount; a missing Time key
		// reads as 0, so then only the extra amount is stored.
		plugin.list.put(target.getName(), bantime + TimeCalculator.getTime(newAmount, newUnit));
	}

}
