// A stand-in for the Bukkit server API.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String permission);

	boolean isOp();
}
