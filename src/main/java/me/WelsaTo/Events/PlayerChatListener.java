/*
 * Holds the global mutes: while plugin.gm is on, or plugin.timegm until plugin.gmTime, only players
 * with WelsaTo.gm, WelsaTo.* or operator status can chat. The first chat after gmTime ends the
 * timed global mute and broadcasts gmEnd.
 */
package me.WelsaTo.Events;

import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {
	
	WelsaTo plugin;
	
	public PlayerChatListener(WelsaTo plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		if(plugin.timegm && plugin.gmTime <= System.currentTimeMillis()) {
			plugin.timegm = false;
			Bukkit.broadcastMessage(plugin.prefix + plugin.manager.gmEnd(plugin));
		}
		Player p = e.getPlayer();
		if((plugin.gm || plugin.timegm) && !(p.hasPermission("WelsaTo.gm") || p.hasPermission("WelsaTo.*") || p.isOp())) {
			e.setCancelled(true);
		}
	}
}
