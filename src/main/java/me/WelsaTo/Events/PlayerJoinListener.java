/*
 * Holds the timed bans at login: a player whose expiry in plugin.list is still ahead is refused
 * with the ban's kick text, the time left and the reason from the player's file. Once the expiry
 * has passed, the player gets in and the ban is dropped from plugin.list and plugin.bannedPlayer.
 */
package me.WelsaTo.Events;

import java.io.File;

import me.WelsaTo.Methods.ReTimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerJoinListener implements Listener {
	
	WelsaTo plugin;
	
	public PlayerJoinListener(WelsaTo plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		String name = e.getPlayer().getName();
		Long end = plugin.list.get(name);
		if(end == null) {
			return;
		}
		if(end > System.currentTimeMillis()) {
			File file = new File(plugin.getDataFolder() + "/TempBans/" + name + ".yml");
			String reason = YamlConfiguration.loadConfiguration(file).getString("Reason");
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, plugin.prefix + plugin.manager.WelsaToKickMessage(plugin)
					.replace("%time%", ReTimeCalculator.getTimeleft(end, plugin))
					.replace("%reason%", reason == null ? "" : reason));
		}else {
			plugin.list.remove(name);
			plugin.bannedPlayer.remove(name);
		}
	}
}
