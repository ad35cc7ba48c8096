// A stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
	void kickPlayer(String message);

	InetSocketAddress getAddress();
}
