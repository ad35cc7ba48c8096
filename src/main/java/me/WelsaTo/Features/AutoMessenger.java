/*
 * Timed broadcast messages: plugin.messages are broadcast one after another, with the prefix, every
 * AutoMessages.Interval seconds through the server's scheduler. Each command makes a new
 * AutoMessenger, so the running broadcast is found through the scheduler: the plugin's only
 * repeating task. The messages are kept in Messages.txt in the data folder.
 */
package me.WelsaTo.Features;

import java.io.File;
import java.nio.file.Files;

import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;

public class AutoMessenger {
	
	WelsaTo plugin;
	private File file;
	
	public AutoMessenger(WelsaTo plugin) {
		this.plugin = plugin;
		file = new File(plugin.getDataFolder(), "Messages.txt");
	}
	
	/**
	 * Starts the broadcasts; a broadcast already running is stopped first, so only one runs.
	 */
	public void enableMessenger() {
		disableMessenger();
		long period = plugin.getConfig().getLong("AutoMessages.Interval") * 20L;
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			int next = 0;
			
			public void run() {
				if(plugin.messages.isEmpty()) {
					return;
				}
				next = next % plugin.messages.size();
				Bukkit.broadcastMessage(plugin.prefix + plugin.messages.get(next++));
			}
		}, period, period);
	}
	
	public void disableMessenger() {
		plugin.getServer().getScheduler().cancelTasks(plugin);
	}
	
	public void saveArrayList() {
		try {
			Files.write(file.toPath(), plugin.messages);
		} catch (Exception e) {
			plugin.getLogger().warning(plugin.exception);
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the messages that saveArrayList wrote, in place of those in memory.
	 */
	public void loadArrayList() {
		try {
			plugin.messages.clear();
			if(file.exists()) {
				plugin.messages.addAll(Files.readAllLines(file.toPath()));
			}
		} catch (Exception e) {
			plugin.getLogger().warning(plugin.exception);
			e.printStackTrace();
		}
	}
}
