/*
 * Turns every player on the server's built-in ban list into a timed ban of a configured length.
 * The length (Server.Import.Amount and Unit) and the ban reason are read from the config on each
 * call. Each banned player gets an expiry in the shared plugin.list map, and Reason and Time (the
 * moment of the import, from which /editban counts) entries in TempBans/<name>.yml. The built-in ban is then cleared, so only the timed ban remains.
 */
package me.WelsaTo.Commands;

import java.io.File;
import java.util.Set;

import me.WelsaTo.Methods.BanMessageString;
import me.WelsaTo.Methods.TimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ImportCMD implements CommandExecutor{
	
	WelsaTo plugin;
	
	public ImportCMD(WelsaTo plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("import")){
			// Read before the sender check, so the console and player branches use the same values
			// and the success message can show the duration through BanMessageString.
			long Amount = plugin.getConfig().getLong("Server.Import.Amount");
			String Unit = plugin.getConfig().getString("Server.Import.Unit");
			String Reason = plugin.getConfig().getString("Server.Import.BanReason");
			
			try{
				if(!(sender instanceof Player)){
					Set<OfflinePlayer> bannedPlayer =  plugin.getServer().getBannedPlayers();
					for(OfflinePlayer bannedplayer : bannedPlayer){
						addPlayer(bannedplayer, Amount, Unit, Reason);
					}
					System.out.println(plugin.prefix + plugin.manager.ImportSuccess(plugin).replace("%time%", BanMessageString.getBRMessage(Amount, Unit, plugin)));
				}else if(sender instanceof Player){
					Player p = (Player) sender;

					if(p.hasPermission("WelsaTo.import") || p.hasPermission("WelsaTo.*") || p.isOp()){
						Set<OfflinePlayer> bannedPlayer =  plugin.getServer().getBannedPlayers();
						for(OfflinePlayer bannedplayer : bannedPlayer){
							addPlayer(bannedplayer, Amount, Unit, Reason);
						}
						p.sendMessage(plugin.prefix + plugin.manager.ImportSuccess(plugin).replace("%time%", BanMessageString.getBRMessage(Amount, Unit, plugin)));
					}else{
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
						return true;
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
	
	private void addPlayer(OfflinePlayer bp, long amount, String unit, String reason){
		try{
			File f = new File(plugin.getDataFolder() + "/TempBans/" + bp.getName() + ".yml");
			if(!(f.exists())){
				f.createNewFile();
				FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
				// The stored expiry is an absolute time: if getTime returns 3600000 and the
				// current time is 1000, the stored value is 3601000.
				plugin.list.put(bp.getName(), (TimeCalculator.getTime(amount, unit) + System.currentTimeMillis()));
				userdata.set("Reason", reason);
				userdata.set("Time", System.currentTimeMillis());
				userdata.save(f);
				// The built-in ban is cleared last, after the file is saved. If an earlier step
				// throws, the catch skips this line and the player stays on the built-in list.
				bp.setBanned(false);
			}else{
				FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
				plugin.list.put(bp.getName(), (TimeCalculator.getTime(amount, unit) + System.currentTimeMillis()));
				userdata.set("Reason", reason);
				userdata.set("Time", System.currentTimeMillis());
				userdata.save(f);
				bp.setBanned(false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
