/*
 * Handles /removeword <list> <word>, deleting a lowercased word from the plugin's shared blacklist
 * (words) or whitelist (whiteWords) collection. Console senders get their replies in the log.
 * Players need WelsaTo.wordcontrol, WelsaTo.* or operator status and get prefixed chat replies.
 * Reply templates come from plugin.manager, with %word% and %list% filled in.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveWordCMD implements CommandExecutor
{
	WelsaTo plugin;
	public RemoveWordCMD(WelsaTo plugin)
	{
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("removeword"))
		{
			try
			{
				if(!(sender instanceof Player)) //Console
				{
					if(args.length == 2) //Console
					{
						// The word is lowercased before lookup, so "Foo" and "foo" name the same
						// entry. Removal only matches if the list holds its words in lowercase.
						String word = args[1].toLowerCase();
						// "bl" and "blacklist" are aliases. Any other first argument falls through
						// to return false.
						if(args[0].equalsIgnoreCase("blacklist") || args[0].equalsIgnoreCase("bl"))
						{
							if(!plugin.words.contains(word))//Console
							{
								plugin.getLogger().info(plugin.manager.wordnotatlist(plugin).replace("%word%", word) );
								return true;
							}
							else
							{
								plugin.words.remove(word);
								plugin.getLogger().info(plugin.manager.wordRemoved(plugin).
										replace("%word%", word).replace("%list%", "blacklist") );
								return true;
							}
						}
						else if(args[0].equalsIgnoreCase("whitelist") || args[0].equalsIgnoreCase("wl"))
						{
							if(!plugin.whiteWords.contains(word))//Console
							{
								plugin.getLogger().info(plugin.manager.wordnotatlist(plugin).replace("%word%", word) );
								return true;
							}
							else
							{
								plugin.whiteWords.remove(word);
								plugin.getLogger().info(plugin.manager.wordRemoved(plugin).
										replace("%word%", word).replace("%list%", "whitelist") );
								return true;
							}
						}
						return false;
					}
					else
					{
						return false;
					}
				}
				if(!(sender instanceof Player))
				{
					return true;
				}
				Player p = (Player)sender;
				// Players lacking all three permissions are ignored without a message. Returning
				// true means Bukkit shows no usage text.
				if(!p.hasPermission("WelsaTo.wordcontrol") && !p.hasPermission("WelsaTo.*") && !p.isOp())
				{
					return true;
				}
				// Example: "/removeword wl Hello" removes "hello" from whiteWords and reports it
				// with %list% set to "whitelist".
				if(args.length == 2) //Player
				{
					String word = args[1].toLowerCase();
					if(args[0].equalsIgnoreCase("blacklist") || args[0].equalsIgnoreCase("bl"))
					{
						if(!plugin.words.contains(word))
						{
							p.sendMessage(plugin.prefix + plugin.manager.wordnotatlist(plugin).replace("%word%", word));
							return true;
						}
						else
						{
							plugin.words.remove(word);
							p.sendMessage(plugin.prefix + plugin.manager.wordRemoved(plugin).
									replace("%word%", word).replace("%list%", "blacklist"));
							return true;
						}
					}
					else if(args[0].equalsIgnoreCase("whitelist") || args[0].equalsIgnoreCase("wl"))
					{
						if(!plugin.whiteWords.contains(word))
						{
							p.sendMessage(plugin.prefix + plugin.manager.wordnotatlist(plugin).replace("%word%", word) );
							return true;
						}
						else
						{
							plugin.whiteWords.remove(word);
							p.sendMessage(plugin.prefix + plugin.manager.wordRemoved(plugin).
									replace("%word%", word).replace("%list%", "whitelist") );
							return true;
						}
					}
					return false;
				}
				else
				{
					return false;
				}
			}
			catch(Exception e)
			{
				// Any runtime failure in the branches above ends here: a warning and the stack
				// trace are logged, and false is returned.
				plugin.getLogger().warning("Ooops, something went wrong, if you want to report this bug, send the following stacktrace to: bugreports@plugin.example:");
				e.printStackTrace();
				return false;
			}
		}
		// Other command names routed to this executor are not handled and simply return true.
		return true;
	}
}
