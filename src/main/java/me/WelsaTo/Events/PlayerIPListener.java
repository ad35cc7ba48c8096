/*
 * Holds the IP bans at login: a login from an address whose expiry in plugin.iplist is still ahead
 * is refused with the IP-ban kick text, the time left and the reason stored beside that address in
 * the players' files. An entry whose expiry has passed is dropped and the player gets in.
 */
package me.WelsaTo.Events;

import java.io.File;

import me.WelsaTo.Methods.ReTimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerIPListener implements Listener {
	
	WelsaTo plugin;
	
	public PlayerIPListener(WelsaTo plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		String ip = e.getAddress().getHostAddress();
		Long end = plugin.iplist.get(ip);
		if(end == null) {
			return;
		}
		if(end > System.currentTimeMillis()) {
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, plugin.prefix + plugin.manager.IPBanKickMessage(plugin)
					.replace("%time%", ReTimeCalculator.getTimeleft(end, plugin))
					.replace("%reason%", getReason(ip)));
		}else {
			plugin.iplist.remove(ip);
		}
	}
	
	/**
	 * The reason of the IP ban is kept in the file of the player whose address was banned.
	 */
	private String getReason(String ip) {
		for(File f : new File(plugin.getDataFolder() + "/TempBans/").listFiles()) {
			FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
			if(ip.equals(userdata.getString("IP"))) {
				return userdata.getString("Reason");
			}
		}
		return "";
	}
}
