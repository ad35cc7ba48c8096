/*
 * The chat word filter: every word of a chat message that holds a word of the blacklist
 * (plugin.words) is replaced by stars, unless the word itself is on the whitelist
 * (plugin.whiteWords). Case does not matter; both lists hold lowercase words.
 */
package me.WelsaTo.Events;

import me.WelsaTo.WelsaTo;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
	
	WelsaTo plugin;
	
	public ChatEvent(WelsaTo plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		String[] parts = e.getMessage().split(" ");
		for(int i = 0; i < parts.length; i++) {
			String word = parts[i].toLowerCase();
			if(plugin.whiteWords.contains(word)) {
				continue;
			}
			for(String bad : plugin.words) {
				if(word.contains(bad)) {
					parts[i] = "*".repeat(parts[i].length());
					break;
				}
			}
		}
		e.setMessage(String.join(" ", parts));
	}
}
