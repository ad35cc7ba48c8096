/*
 * Handles /timegm, a timed global mute kept in the plugin's shared timegm flag and gmTime expiry
 * moment. With no arguments it toggles: an inactive mute starts for 15 minutes, and an active one
 * is ended with the gmEnd broadcast. With an amount and a unit it starts a mute of that length,
 * but only when none is running. The console and players with WelsaTo.timegm, WelsaTo.* or
 * operator status behave alike; only the place where replies go differs.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.Methods.BanMessageString;
import me.WelsaTo.Methods.TimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimeGlobalmuteCMD implements CommandExecutor
{
	/*
	 * This file allows /timegm including:
	 * Time handling
	 * Message handling
	 * Broadcast Message Global Mute
	 */
	WelsaTo plugin;
	public TimeGlobalmuteCMD(WelsaTo plugin)
	{
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("timegm"))
		{
			try
			{
				if(!(sender instanceof Player))
				{
					if(args.length == 0)
					{  
						if(plugin.timegm == false)
						{
							plugin.timegm = true;
							// gmTime holds the moment the mute expires: the offset for 15 minutes
							// plus the current clock. The broadcast's %time% passes unit "m" to
							// get the readable text.
							plugin.gmTime = TimeCalculator.getTime(15L, "minutes") + System.currentTimeMillis();
							Bukkit.broadcastMessage(plugin.prefix + plugin.manager.TimeGMBroadcast(plugin)
									.replace("%time%", BanMessageString.getBRMessage(15L, "m", plugin)));
						}
						else if(plugin.timegm == true)
						{
							plugin.timegm = false;
							// Ending the mute only clears the flag. gmTime keeps its old value
							// until the next start overwrites it.
							Bukkit.broadcastMessage(plugin.prefix + plugin.manager.gmEnd(plugin));
						}
					}
					else if(args.length == 2)
					{
						if(plugin.timegm == false)
						{
						   // Example: "/timegm 30 m" sets gmTime to the offset for 30 m past now.
						   // A non-numeric amount throws in new Long and ends in the catch, which
						   // returns false; the flag is set only once the mute is announced.
						   plugin.gmTime = TimeCalculator.getTime(new Long(args[0]), args[1]) + System.currentTimeMillis();
						   Bukkit.broadcastMessage(plugin.prefix + plugin.manager.TimeGMBroadcast(plugin)
								   .replace("%time%", BanMessageString.getBRMessage(new Long(args[0]), args[1], plugin)));
						   plugin.timegm = true;
						}
						else
						{
						   // While a mute is running, the two-argument form changes nothing and
						   // only reports. The mute is ended through the no-argument toggle.
						   plugin.getLogger().info("[Welsato] Too few Arguments for disableing the TimeGlobalmute!");
						}
					}
					else
					{
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}  
				}
				else if(sender instanceof Player)
				{
					Player p = (Player) sender;
					if(p.hasPermission("WelsaTo.timegm") || p.hasPermission("WelsaTo.*") || p.isOp())
					{
					 if(args.length == 0)
					 { 
						if(plugin.timegm == false)
						{
						   plugin.timegm = true;
						   plugin.gmTime = TimeCalculator.getTime(15L, "minutes") + System.currentTimeMillis();
						   Bukkit.broadcastMessage(plugin.prefix + plugin.manager.TimeGMBroadcast(plugin)
								   .replace("%time%", BanMessageString.getBRMessage(15L, "m", plugin)));
						}
						else if(plugin.timegm == true)
						{
						   plugin.timegm = false;
						   Bukkit.broadcastMessage(plugin.prefix + plugin.manager.gmEnd(plugin));
						}
					 }
					 else if(args.length == 2)
					 {
						if(plugin.timegm == false)
						{
						   plugin.gmTime = TimeCalculator.getTime(new Long(args[0]), args[1]) + System.currentTimeMillis();
						   Bukkit.broadcastMessage(plugin.prefix + plugin.manager.TimeGMBroadcast(plugin)
								   .replace("%time%", BanMessageString.getBRMessage(new Long(args[0]), args[1], plugin)));
						   plugin.timegm = true;
						}
						else
						{
						   p.sendMessage(ChatColor.RED + "[Welsato] Too few arguments for disableing Timeglobalmute!");
						}
					 }
					 else
					 {
						p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
					 }
					}
					else //if no permession
					{
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}
			   }
			   return true;
			}//try
			catch(Exception e)
			{
				e.printStackTrace();
				// Returning false on an exception lets Bukkit show the command's usage text.
				return false;
			}
		}
		return true;
	}
}
