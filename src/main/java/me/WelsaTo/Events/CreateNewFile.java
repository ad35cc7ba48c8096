/*
 * Creates TempBans/<name>.yml for a player who joins and has none yet, so that /checkplayer and the
 * ban commands know the player has been on the server.
 */
package me.WelsaTo.Events;

import java.io.File;

import me.WelsaTo.WelsaTo;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class CreateNewFile implements Listener {
	
	WelsaTo plugin;
	
	public CreateNewFile(WelsaTo plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		try {
			File file = new File(plugin.getDataFolder() + "/TempBans/" + e.getPlayer().getName() + ".yml");
			if(!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception ex) {
			plugin.getLogger().warning(plugin.exception);
			ex.printStackTrace();
		}
	}
}
