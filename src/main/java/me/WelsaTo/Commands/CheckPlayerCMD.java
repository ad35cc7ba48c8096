/*
 * Answers the checkplayer command by reporting whether one named player is banned and how long the
 * ban has left. An online player is always reported as not banned. Otherwise a player without a
 * YAML file under TempBans in the plugin data folder gets the notAtServer message, and the ban is
 * read from plugin.list: no entry, or an expiry that has passed, means not banned, and an expiry
 * still ahead is turned into remaining-time text by ReTimeCalculator.getTimeleft. The console and
 * player branches run the same steps and differ only in where the text goes and in the permission
 * check for players.
 */
package me.WelsaTo.Commands;

import java.io.File;

import me.WelsaTo.Methods.ReTimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckPlayerCMD implements CommandExecutor {
	
	WelsaTo plugin;
	public CheckPlayerCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("checkplayer")) {
            try {
                if (!(sender instanceof Player)) {
	                if(args.length == 1){
	                	
	                	OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
	                	// Being online is taken as proof of no ban, without reading the file.
	                	if(target.isOnline()) {
	                		System.out.println(plugin.prefix + plugin.manager.playernotbanned(plugin).replace("%target%", target.getName()));
	                	}else { 
	                		File file = new File(plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
	                		if(!file.exists()) {
	                			// Here %target% is filled with the raw argument rather than
	                			// target.getName().
	                			System.out.println(plugin.prefix + plugin.manager.notAtServer(plugin).replace("%target%", args[0]));
	                		}else {
	                			// plugin.list holds each ban's expiry under the player's name.
	                			Long until = plugin.list.get(target.getName());
	                			if(until == null || until <= System.currentTimeMillis()) {
	                				System.out.println(plugin.prefix + plugin.manager.playernotbanned(plugin).replace("%target%", target.getName()));
	                			}else {
	                				// The expiry is passed to getTimeleft, which produces the
	                				// %time% text.
	                				String timeLeft = ReTimeCalculator.getTimeleft(until, plugin);
	                				System.out.println(plugin.prefix + plugin.manager.checkPlayerBanned(plugin).replace("%target%", target.getName()).replace("%time%", timeLeft));
	                			}
	                		}
	                	}
	                }else {
	                	// A wrong argument count, such as none or two names, only prints the
	                	// wrong-arguments text here.
	                	System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
	                }
                }else {
                	Player p = (Player) sender;
                	
                	if(!p.hasPermission("WelsaTo.checkplayer") && !p.hasPermission("WelsaTo.*") && !p.isOp()) {
                		// Refused players are told so, unlike in the add commands, which stay
                		// silent.
                		p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
                	}else {
                		if(args.length == 1){
		                	OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
		                	if(target.isOnline()) {
		                		p.sendMessage(plugin.prefix + plugin.manager.playernotbanned(plugin).replace("%target%", target.getName()));
		                	}else { 
		                		File file = new File(plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
		                		if(!file.exists()) {
		                			p.sendMessage(plugin.prefix + plugin.manager.notAtServer(plugin).replace("%target%", args[0]));
		                		}else {
		                			Long until = plugin.list.get(target.getName());
		                			if(until == null || until <= System.currentTimeMillis()) {
		                				p.sendMessage(plugin.prefix + plugin.manager.playernotbanned(plugin).replace("%target%", target.getName()));
		                			}else {
		                				String timeLeft = ReTimeCalculator.getTimeleft(until, plugin);
		                				p.sendMessage(plugin.prefix + plugin.manager.checkPlayerBanned(plugin).replace("%target%", target.getName()).replace("%time%", timeLeft));
		                			}
		                		}
		                	}	
	                	}else {
	                		p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
	                	}
                	}
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // No branch returns early, so every call that gets past the name check ends here with
        // true, and the server shows no usage line under the answer.
        return true;
    }
}
