/*
 * Handles /treload. Console senders always reload, while players need WelsaTo.reload, WelsaTo.* or
 * operator status. The reload rereads the config, then runs the plugin's disable hook and then its
 * enable hook. Exceptions are printed and swallowed.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCMD implements CommandExecutor
{
	private WelsaTo plugin;
	public ReloadCMD(WelsaTo plugin)
	{
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		  try
		  {
			  if(cmd.getName().equalsIgnoreCase("treload"))
			  {
				if(!(sender instanceof Player))
				{
					reload(sender);
				}
				else if(sender instanceof Player)
				{
					Player p = (Player)sender;
					if(p.hasPermission("WelsaTo.reload") || p.hasPermission("WelsaTo.*") || p.isOp())
					{
						reload(sender);
					}
				}
			  }
		 }
		 catch(Exception e){
				 e.printStackTrace();
		 }
		return true;  
	}
	/**
	 * The config is reread first so that the onEnable call that follows sees the new values. Only
	 * player senders get a chat confirmation; the console sees just the log line.
	 */
	private void reload(CommandSender sender)
	{
		plugin.reloadConfig();
    	plugin.onDisable();
    	plugin.onEnable();
    	plugin.getLogger().info("Plugin reloaded!");
    	if(sender instanceof Player)
    	{
    		Player p = (Player)sender;
    		p.sendMessage(plugin.prefix + ChatColor.GREEN + "Plugin reloaded!");
    	}
	}
}
