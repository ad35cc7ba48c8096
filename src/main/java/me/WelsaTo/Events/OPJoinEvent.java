/*
 * Tells an operator who joins that a newer version of the plugin is out, when the update check at
 * start found one.
 */
package me.WelsaTo.Events;

import me.WelsaTo.WelsaTo;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OPJoinEvent implements Listener {
	
	WelsaTo plugin;
	
	public OPJoinEvent(WelsaTo plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(plugin.warned && (p.hasPermission("WelsaTo.update") || p.hasPermission("WelsaTo.*") || p.isOp())) {
			p.sendMessage(plugin.prefix + plugin.manager.updateAvailable(plugin).replace("%webside%", plugin.link));
		}
	}
}
