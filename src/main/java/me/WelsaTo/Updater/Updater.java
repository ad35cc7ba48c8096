/*
 * Checks whether a newer version of the plugin is out. It asks the files API (Updater.Address in
 * config.yml, followed by the project id) for the project's files, takes the newest, the last of
 * the list, and compares the version at the end of its name with the running one. NO_DOWNLOAD stops
 * there; DEFAULT downloads the newer jar into the server's update folder, from where the server
 * takes it at its next start. A failed request gives a failure result and a log line.
 */
package me.WelsaTo.Updater;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Updater {
	
	public enum UpdateType {
		/** Checks, and downloads a newer version. */
		DEFAULT,
		/** Only checks. */
		NO_DOWNLOAD
	}
	
	public enum UpdateResult {
		/** A newer version was downloaded into the update folder. */
		SUCCESS,
		NO_UPDATE,
		/** A newer version is out and was not downloaded. */
		UPDATE_AVAILABLE,
		/** The files API could not be read. */
		FAIL_REQUEST,
		FAIL_DOWNLOAD
	}
	
	private Plugin plugin;
	private UpdateResult result;
	
	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		this.plugin = plugin;
		JsonObject newest;
		URL api;
		try {
			api = new URL(plugin.getConfig().getString("Updater.Address") + id);
			try (InputStreamReader in = new InputStreamReader(open(api), StandardCharsets.UTF_8)) {
				JsonArray files = JsonParser.parseReader(in).getAsJsonArray();
				newest = files.get(files.size() - 1).getAsJsonObject();
			}
		} catch (Exception e) {
			plugin.getLogger().warning("The update check failed: " + e);
			result = UpdateResult.FAIL_REQUEST;
			return;
		}
		String name = newest.get("name").getAsString();
		if(compare(name.substring(name.lastIndexOf(' ') + 1), plugin.getDescription().getVersion()) <= 0) {
			result = UpdateResult.NO_UPDATE;
			return;
		}
		if(type == UpdateType.NO_DOWNLOAD) {
			result = UpdateResult.UPDATE_AVAILABLE;
			return;
		}
		try {
			File folder = plugin.getServer().getUpdateFolderFile();
			folder.mkdirs();
			// a relative download address is read from the address of the files API
			try (InputStream in = open(new URL(api, newest.get("downloadUrl").getAsString()))) {
				Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			if(announce) {
				plugin.getLogger().info("Downloaded " + name + " into " + folder + "; it is used at the next start.");
			}
			result = UpdateResult.SUCCESS;
		} catch (Exception e) {
			plugin.getLogger().warning("The download of " + name + " failed: " + e);
			result = UpdateResult.FAIL_DOWNLOAD;
		}
	}
	
	public UpdateResult getResult() {
		return result;
	}
	
	private InputStream open(URL url) throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.addRequestProperty("User-Agent", plugin.getName() + "/" + plugin.getDescription().getVersion());
		return connection.getInputStream();
	}
	
	/**
	 * Compares two versions such as "1.10" and "v1.9" number by number.
	 */
	private static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for(int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Long.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
			if(c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	private static long number(String part) {
		String digits = part.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}
}
