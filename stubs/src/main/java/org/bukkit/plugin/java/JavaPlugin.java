// A stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.zip.ZipEntry;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.host.ConsoleServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private Logger logger;
	private FileConfiguration config;

	/**
	 * Bukkit's constructor throws unless its plugin class loader loaded the class, but this one
	 * accepts any caller; initialize must run before getName or getLogger, which read the
	 * description.
	 */
	public JavaPlugin() {
	}

	public void initialize(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger(getName());
			logger.setUseParentHandlers(false);
			logger.addHandler(new Handler() {
				private final SimpleFormatter format = new SimpleFormatter();

				@Override
				public void publish(LogRecord r) {
					String tag = r.getLevel().intValue() >= Level.WARNING.intValue() ? "WARNING: " : "";
					System.out.println("[" + getName() + "] " + tag + format.formatMessage(r));
					if (r.getThrown() != null) {
						r.getThrown().printStackTrace();
					}
				}

				@Override
				public void flush() {
					System.out.flush();
				}

				@Override
				public void close() {
				}
			});
		}
		return logger;
	}

	protected File getFile() {
		return file;
	}

	public InputStream getResource(String name) {
		try {
			if (file.isDirectory()) {
				File f = new File(file, name);
				return f.isFile() ? new ByteArrayInputStream(Files.readAllBytes(f.toPath())) : null;
			}
			try (JarFile jar = new JarFile(file)) {
				ZipEntry entry = jar.getEntry(name);
				if (entry == null) {
					return null;
				}
				try (InputStream in = jar.getInputStream(entry)) {
					return new ByteArrayInputStream(in.readAllBytes());
				}
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream in = getResource("config.yml");
		if (in != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}
	}

	public void saveConfig() {
		File f = new File(dataFolder, "config.yml");
		try {
			getConfig().save(f);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config to " + f, e);
		}
	}

	public void saveDefaultConfig() {
		File f = new File(dataFolder, "config.yml");
		if (f.exists()) {
			return;
		}
		dataFolder.mkdirs();
		InputStream in = getResource("config.yml");
		// Without a bundled config.yml this returns quietly, whereas Bukkit's saveResource throws
		// IllegalArgumentException.
		if (in == null) {
			return;
		}
		try {
			Files.copy(in, f.toPath());
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config to " + f, e);
		}
	}

	public PluginCommand getCommand(String name) {
		return server instanceof ConsoleServer host ? host.command(name) : null;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
