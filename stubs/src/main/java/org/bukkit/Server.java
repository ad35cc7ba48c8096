// A stand-in for the Bukkit server API.
package org.bukkit;

import java.io.File;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a few of Bukkit's Server methods.
 */
public interface Server {
	Player getPlayer(String name);

	OfflinePlayer getOfflinePlayer(String name);

	Set<OfflinePlayer> getBannedPlayers();

	int broadcastMessage(String message);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	File getUpdateFolderFile();
}
