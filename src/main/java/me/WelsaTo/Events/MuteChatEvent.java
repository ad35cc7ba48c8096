/*
 * Holds the mutes: a player in plugin.mutedPlayers, or in plugin.timemutedPlayer with the expiry
 * still ahead, cannot chat and is told so. A timed mute whose expiry has passed is dropped.
 */
package me.WelsaTo.Events;

import me.WelsaTo.WelsaTo;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MuteChatEvent implements Listener {
	
	WelsaTo plugin;
	
	public MuteChatEvent(WelsaTo plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		Long end = plugin.timemutedPlayer.get(p.getName());
		if(end != null && end <= System.currentTimeMillis()) {
			plugin.timemutedPlayer.remove(p.getName());
			end = null;
		}
		if(plugin.mutedPlayers.contains(p) || end != null) {
			e.setCancelled(true);
			p.sendMessage(plugin.prefix + plugin.manager.youAreMuted(plugin));
		}
	}
}
