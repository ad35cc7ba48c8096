// A stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server s) {
		// This stub replaces an earlier server silently; Bukkit throws if one is already set.
		server = s;
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
