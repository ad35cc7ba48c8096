/*
 * Handles the addmessage command by joining every argument into one line and appending it to the
 * plugin's messages list. It runs for the console, or for a player who has one of the listed
 * permissions or is op.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddMessageCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public AddMessageCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Shared buffer for the joined arguments; it is reset to empty right after each add so the
	 * next call starts fresh.
	 */
	String message = "";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("addmessage")) {
			try {
				if (!(sender instanceof Player)) {
					if(args.length > 0) {
						for (int i = 0; i < args.length; i++) {
							// Each word gets a trailing space, so args [Hello, world] become
							// "Hello world " with the space kept at the end.
							message = message + args[i] + " ";
						}
						plugin.messages.add(message);
						message = "";
						plugin.getLogger().info("Message added!");
						return true;
					}else {
						return false;
					}
				}else if(sender instanceof Player){
					Player p = (Player) sender;
					if(!p.hasPermission("WelsaTo.addMessage") && !p.hasPermission("WelsaTo.*") && !p.isOp()) {
						// A player without permission gets true and no reply, so Bukkit shows
						// neither a usage line nor an error.
						return true;
					}
					if(args.length > 0) {
						for (int i = 0; i < args.length; i++) {
							message = message + args[i] + " ";
						}
						plugin.messages.add(message);
						message = "";
						p.sendMessage(plugin.prefix + ChatColor.DARK_GREEN + "Message added!");
						return true;
					}else {
						return false;
					}
				}
			} catch (Exception e) {
				plugin.getLogger().warning("Ooops, something went wrong, if you want to report this bug, send the following stacktrace to: reports@support.example:");
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

}
