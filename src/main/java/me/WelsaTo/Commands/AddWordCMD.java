/*
 * Handles the addword command, which lowercases one word and adds it to either whiteWords
 * (whitelist) or words (blacklist) on the plugin. Exactly two arguments are needed: a list name,
 * accepted in any case as whitelist/wl or blacklist/bl, and then the word. The confirmation text
 * comes from plugin.manager.wordAdded with %word% and %list% filled in. It is logged for the
 * console and sent with the prefix to players.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddWordCMD implements CommandExecutor {
	
	WelsaTo plugin;
	
	public AddWordCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("addword")) {
			try {
				if (!(sender instanceof Player)) {
					if(args.length == 2) {
						if(args[0].equalsIgnoreCase("whitelist") || args[0].equalsIgnoreCase("wl")) {
							// Lowercasing stores "Hello" as "hello", so the same word typed in
							// different cases gives the same entry.
							String word = args[1].toLowerCase();
							plugin.whiteWords.add(word);
							plugin.getLogger().info(plugin.manager.wordAdded(plugin).replace("%word%", word).replace("%list%", "whitelist"));
							return true;
						}else if(args[0].equalsIgnoreCase("blacklist") || args[0].equalsIgnoreCase("bl")) {
							String word = args[1].toLowerCase();
							plugin.words.add(word);
							plugin.getLogger().info(plugin.manager.wordAdded(plugin).replace("%word%", word).replace("%list%", "blacklist"));
							return true;
						}else {
							return false;
						}
					}else {
						// Any count other than two, such as a phrase of three words, returns false
						// so Bukkit prints the command's usage.
						return false;
					}
				}else if(sender instanceof Player){
					Player p = (Player) sender;
					if(!p.hasPermission("WelsaTo.wordcontrol") && !p.hasPermission("WelsaTo.*") && !p.isOp()) {
						// Players without wordcontrol, the wildcard node or op status get true
						// with no message.
						return true;
					}
					if(args.length == 2) {
						if(args[0].equalsIgnoreCase("whitelist") || args[0].equalsIgnoreCase("wl")) {
							String word = args[1].toLowerCase();
							plugin.whiteWords.add(word);
							p.sendMessage(plugin.prefix + plugin.manager.wordAdded(plugin).replace("%word%", word).replace("%list%", "whitelist"));
							return true;
						}else if(args[0].equalsIgnoreCase("blacklist") || args[0].equalsIgnoreCase("bl")) {
							String word = args[1].toLowerCase();
							plugin.words.add(word);
							p.sendMessage(plugin.prefix + plugin.manager.wordAdded(plugin).replace("%word%", word).replace("%list%", "blacklist"));
							return true;
						}else {
							return false;
						}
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
