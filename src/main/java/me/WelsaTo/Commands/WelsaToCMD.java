/*
 * Handles /welsato <player> [amount unit [reason...]], banning an online player for a period. The
 * expiry moment is put into the plugin's shared list under the player's name, the ban is broadcast
 * and the player is kicked. The reason is then written to a per-player YAML file and the name is
 * added to bannedPlayer. The console, and players with WelsaTo.welsato, WelsaTo.* or operator
 * status, take the same three paths: one argument uses the configured default length and reason,
 * three arguments use the given length with the default reason, and more than three use the given
 * length with a reason built from the remaining words.
 */
package me.WelsaTo.Commands;

import java.io.File;

import me.WelsaTo.Methods.BanMessageString;
import me.WelsaTo.Methods.TimeCalculator;
import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WelsaToCMD implements CommandExecutor
{
	/*
	 * This file allow /welsato including:
	 * File creation handling
	 * Message handling
	 * DefaultTime handling
	 * Ban handling
	 */
	WelsaTo plugin;
	/**
	 * Reason text built from the arguments. It lives on the executor, so it is reset at the start
	 * of every /welsato call and only filled on the more-than-three-arguments path.
	 */
	private String reason = "";
	
	public WelsaToCMD(WelsaTo plugin)
	{
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("welsato"))
		{
			reason = ""; //set Reason to Nothing
			
			try
			{
				if(!(sender instanceof Player))//Console handling
				{
				    if(args.length == 1)
				    {  
				       // getPlayer looks up the player by name. A null result or an offline player
				       // leads to the unknown-player message, with %target% set to the name as
				       // typed.
				       Player target = plugin.getServer().getPlayer(args[0]);
				       if(target != null && target.isOnline())
				       {
				    	   
				    	   // The default length and reason are read from the keys under
				    	   // Server.DefaultSettings, so /treload picks up changes to them.
				    	   long amount = plugin.getConfig().getLong("Server.DefaultSettings.BanLength.Amount");
				    	   String unit = plugin.getConfig().getString("Server.DefaultSettings.BanLength.Unit");
				    	   String defReason = plugin.getConfig().getString("Server.DefaultSettings.BanReason");
				    	   // The calculated offset is added to the current clock to give the
				    	   // expiry moment stored in list.
				    	   long time = TimeCalculator.getTime(amount, unit);
				    	   
				    	   //-WelsaTo-
				    	   plugin.list.put(target.getName(), time + System.currentTimeMillis());
				    	   
					       Bukkit.broadcastMessage(plugin.prefix + plugin.manager.banPlayerBroadcast(plugin)
					    		   .replace("%time%", BanMessageString.getBRMessage(amount, unit, plugin))
					    		   .replace("%reason%", defReason).replace("%target%", target.getName()));
					       
					       // Both the broadcast and the kick message fill %time% with the readable
					       // duration from BanMessageString and %reason% with the default reason.
					       // Only the broadcast also names the target.
					       target.kickPlayer(plugin.prefix + plugin.manager.WelsaToKickMessage(plugin)
					    		   .replace("%time%", BanMessageString.getBRMessage(amount, unit, plugin))
					    		   .replace("%reason%", defReason));
					       // saveReason catches its own errors, so a failed file write still
					       // leaves the in-memory ban and the bannedPlayer entry in place.
					       saveReason(target, defReason);
					       
					       plugin.bannedPlayer.add(target.getName());
				       }
				       else
				       {
				    	   // Console replies go to standard output rather than to the plugin
				    	   // logger.
				    	   System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
				       }
				    }
				    else if(args.length == 3)
				    {  
				       Player target = plugin.getServer().getPlayer(args[0]);
				       if(target != null && target.isOnline())
				       {
				    	   // new Long throws NumberFormatException on a non-numeric amount such as
				    	   // "two". The catch at the end prints it and returns false before any
				    	   // ban state is changed.
				    	   long time = TimeCalculator.getTime(new Long(args[1]), args[2]);
				    	   
				    	   
				    	   String defReason = plugin.getConfig().getString("Server.DefaultSettings.BanReason");
				    	   
				    	   //-WelsaTo-
				    	   plugin.list.put(target.getName(), time + System.currentTimeMillis());
				    	   
				    	   Bukkit.broadcastMessage(plugin.prefix + plugin.manager.banPlayerBroadcast(plugin)
					    		   .replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], plugin))
					    		   .replace("%reason%", defReason).replace("%target%", target.getName()));
				    	   
				    	   target.kickPlayer(plugin.prefix + plugin.manager.WelsaToKickMessage(plugin)
				    			   .replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], plugin))
				    			   .replace("%reason%", defReason));
				    	   saveReason(target, defReason);
				    	   
				    	   plugin.bannedPlayer.add(target.getName());
				       }
				       else
				       {
				    	   System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
				       }
				    }
				    else if(args.length > 3)
				    {  
				       Player target = plugin.getServer().getPlayer(args[0]);
				       if(target != null && target.isOnline())
				       {
				    	   long time = TimeCalculator.getTime(new Long(args[1]), args[2]);
				    	   // Example: "/welsato Steve 2 h grief in spawn" gives amount 2, unit "h"
				    	   // and reason "grief in spawn " with a trailing space, because every
				    	   // word gets a space appended.
				    	   for(int x = 3; x < args.length; x++)
				    	   {
				    		   reason += args[x] + " ";
				    	   }
				    	   
				    	   plugin.list.put(target.getName(), time + System.currentTimeMillis());
				    	   
					       Bukkit.broadcastMessage(plugin.prefix + plugin.manager.banPlayerBroadcast(plugin)
					    		   .replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], plugin))
					    		   .replace("%reason%", reason).replace("%target%", target.getName()));
					       
					       target.kickPlayer(plugin.prefix + plugin.manager.WelsaToKickMessage(plugin)
					    		   .replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], plugin))
					    		   .replace("%reason%", reason));
					       saveReason(target, reason);
					       
					       plugin.bannedPlayer.add(target.getName());
					       // This path returns true directly; the other paths reach the shared
					       // return after the branches.
					       return true;
				       }
				       else
				       {
				    	   System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
				       }
				    }
				    else
				    {
				       // No arguments or exactly two arguments match no branch and get the
				       // wrong-arguments message.
				       System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
				    }
				}
				
				else if(sender instanceof Player) //Player handling
				{
					Player p = (Player) sender;
					// Senders without any of these three permissions only receive the
					// no-permission message.
					if(p.hasPermission("WelsaTo.welsato")|| p.hasPermission("WelsaTo.*") || p.isOp())
					{
					    if(args.length == 1)
					    { 
					       Player target = plugin.getServer().getPlayer(args[0]);
					       if(target != null && target.isOnline())
					       {
					    	   long amount = plugin.getConfig().getLong("Server.DefaultSettings.BanLength.Amount");
					    	   String unit = plugin.getConfig().getString("Server.DefaultSettings.BanLength.Unit");
					    	   String defReason = plugin.getConfig().getString("Server.DefaultSettings.BanReason");
					    	   long time = TimeCalculator.getTime(amount, unit);
					    	   
					    	   //-WelsaTo-
					    	   plugin.list.put(target.getName(), time + System.currentTimeMillis());
					    	   
						       Bukkit.broadcastMessage(plugin.prefix + plugin.manager.banPlayerBroadcast(plugin)
						    		   .replace("%time%", BanMessageString.getBRMessage(amount, unit, plugin))
						    		   .replace("%reason%", defReason).replace("%target%", target.getName()));
						       
						       target.kickPlayer(plugin.prefix + plugin.manager.WelsaToKickMessage(plugin)
						    		   .replace("%time%", BanMessageString.getBRMessage(amount, unit, plugin))
						    		   .replace("%reason%", defReason));
						       saveReason(target, defReason);
						       
						       plugin.bannedPlayer.add(target.getName());
					       }
					       else
					       {
					    	   p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin)
					    			   .replace("%target%", args[0]));
					       }
					    }
					    else if(args.length == 3)
					    {  
					       Player target = plugin.getServer().getPlayer(args[0]);
					       if(target != null && target.isOnline())
					       {
					    	   long time = TimeCalculator.getTime(new Long(args[1]), args[2]);
					    	   
					    	   String defReason = plugin.getConfig().getString("Server.DefaultSettings.BanReason");
					    	   
					    	   //-WelsaTo-
					    	   plugin.list.put(target.getName(), time + System.currentTimeMillis());
					    	   
					    	   Bukkit.broadcastMessage(plugin.prefix + plugin.manager.banPlayerBroadcast(plugin)
						    		   .replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], plugin))
						    		   .replace("%reason%", defReason).replace("%target%", target.getName()));
					    	   
					    	   target.kickPlayer(plugin.prefix + plugin.manager.WelsaToKickMessage(plugin)
					    			   .replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], plugin))
					    			   .replace("%reason%", defReason));
					    	   saveReason(target, defReason);
					    	   
					    	   plugin.bannedPlayer.add(target.getName());
					       }
					       else
					       {
					    	   p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
					       }
					    }
					    else if(args.length > 3)
					    {  
					       Player target = plugin.getServer().getPlayer(args[0]);
					       if(target != null && target.isOnline())
					       {
					    	   // On the player path the reason is assembled before the amount is
					    	   // parsed. A bad amount still ends in the catch before anything is
					    	   // stored, and the next call clears the reason again.
					    	   for(int x = 3; x < args.length; x++)
					    	   {
					    		   reason += args[x] + " ";
					    	   }
					    	   long time = TimeCalculator.getTime(new Long(args[1]), args[2]);
					    	   
					    	   //-WelsaTo-
					    	   plugin.list.put(target.getName(), time + System.currentTimeMillis());
					    	   
						       Bukkit.broadcastMessage(plugin.prefix + plugin.manager.banPlayerBroadcast(plugin)
						    		   .replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], plugin))
						    		   .replace("%reason%", reason).replace("%target%", target.getName()));
						       
						       target.kickPlayer(plugin.prefix + plugin.manager.WelsaToKickMessage(plugin)
						    		   .replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], plugin))
						    		   .replace("%reason%", reason));
						       saveReason(target, reason);
						       
						       plugin.bannedPlayer.add(target.getName());
						       return true;
					       }
					       else
					       {
					    	   p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
					       }
					    }
					    else
					    {
					       p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
					    }
					}
					else //Kein Permission
					{
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}
				}
				return true;
			}//try
			catch(Exception e)
			{
				e.printStackTrace();
				// Any exception, including a non-numeric amount, is printed and false is returned,
				// which makes Bukkit show the command's usage text.
				return false;
			}
		}
		return true;
	}
	/**
	 * Writes TempBans/<name>.yml in the plugin data folder. Loading a missing file yields an empty
	 * configuration, so the first ban creates the file and later bans overwrite Reason and Time.
	 * Time is the moment of the ban, not the expiry held in list.
	 */
	private void saveReason(Player target, String reason)
	{
		/*
		 * FileCreation for every banned player
		 */
		try
		 {
			 File file = new File(plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
			 FileConfiguration userdata = YamlConfiguration.loadConfiguration(file);
			 userdata.set("Reason", reason);
			 userdata.set("Time", System.currentTimeMillis());
			 userdata.save(file);
		 }
		 catch(Exception e){
			 e.printStackTrace();
		 }
	}
}
