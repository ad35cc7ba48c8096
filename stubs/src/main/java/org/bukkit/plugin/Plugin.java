// A stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Bukkit's Plugin also declares onEnable, onDisable and isEnabled.
 */
public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	File getDataFolder();

	Logger getLogger();

	Server getServer();
}
