/*
 * Implements /tipban, which bans an online player's IP address for a set time, records it and
 * kicks the player. The target's host address is put into the plugin's shared iplist map with an
 * expiry point, and a per-player YAML file under TempBans is updated with the reason and IP. A ban
 * message is then broadcast and the target is kicked with a kick message. Arguments are <player>
 * alone for a two-week default, or <player> <amount> <unit> with an optional multi-word reason.
 * The console may always use it; players need WelsaTo.ipban, WelsaTo.* or operator status.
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

public class IPWelsatoCMD
  implements CommandExecutor
{
  WelsaTo plugin;
  /**
   * Reason text shared by all calls. It starts as the default and is replaced by the joined extra
   * arguments only when more than three arguments are given. It is reset to the default at the end
   * of every ban, or failed ban, so the next call does not inherit a custom reason.
   */
  String reason = "IPBanned by an Operator!";
  
  public IPWelsatoCMD(WelsaTo plugin)
  {
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("tipban")) {
      try
      {
        if (!(sender instanceof Player))
        {
          if (args.length == 1)
          {
            // getPlayer resolves only online players, so offline targets cannot be IP-banned here.
            // A null result leads to the unknownplayer text with %target% set to the typed name.
            Player target = this.plugin.getServer().getPlayer(args[0]);
            if (target != null && target.isOnline())
            {
              // With no time given, the ban lasts the duration TimeCalculator returns for amount 2
              // and unit w. The same 2 and w feed getBRMessage, so the announced time matches.
              long time = TimeCalculator.getTime(2L, "w");
              // The stored value is the duration plus the current System.currentTimeMillis(), so
              // it holds an expiry point on that clock rather than a remaining duration. It is
              // keyed by the host address string, and a second ban for the same address replaces
              // the earlier expiry.
              this.plugin.iplist.put(target.getAddress().getAddress().getHostAddress(), time + System.currentTimeMillis());
              // There is one file per player name. Only Reason and IP are overwritten, so any
              // other keys already in the file are kept when it is saved.
              File f = new File(this.plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
              FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
              userdata.set("Reason", this.reason);
              userdata.set("IP", target.getAddress().getAddress().getHostAddress());
              userdata.save(f);
              // The configured broadcast text has %reason%, %time% and %target% substituted.
              // %time% comes from getBRMessage with the same amount and unit used for the
              // duration.
              Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.IPBanBroadcast(this.plugin).replace("%reason%", this.reason).replace("%time%", BanMessageString.getBRMessage(2L, "w", this.plugin)).replace("%target%", target.getName()));
              // The kick text fills only %time% and %reason%; a %target% placeholder in it would
              // be left as typed.
              target.kickPlayer(this.plugin.prefix + this.plugin.manager.IPBanKickMessage(this.plugin).replace("%time%", BanMessageString.getBRMessage(2L, "w", this.plugin)).replace("%reason%", this.reason));
              this.reason = "IPBanned by an Operator!";
            }
            else
            {
              System.out.println(this.plugin.prefix + this.plugin.manager.unknownplayer(this.plugin).replace("%target%", args[0]));
            }
          }
          else if (args.length == 3)
          {
            Player target = this.plugin.getServer().getPlayer(args[0]);
            if (target != null && target.isOnline())
            {
              // The amount is parsed with new Long, so a non-numeric amount such as /tipban
              // someone x d throws NumberFormatException, which the outer catch turns into a false
              // return. The unit string is passed to TimeCalculator unchanged.
              long time = TimeCalculator.getTime(new Long(args[1]), args[2]);
              this.plugin.iplist.put(target.getAddress().getAddress().getHostAddress(), time + System.currentTimeMillis());
              File f = new File(this.plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
              FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
              userdata.set("Reason", this.reason);
              userdata.set("IP", target.getAddress().getAddress().getHostAddress());
              userdata.save(f);
              Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.IPBanBroadcast(this.plugin).replace("%reason%", this.reason).replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], this.plugin)).replace("%target%", target.getName()));
              target.kickPlayer(this.plugin.prefix + this.plugin.manager.IPBanKickMessage(this.plugin).replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], this.plugin)).replace("%reason%", this.reason));
              this.reason = "IPBanned by an Operator!";
            }
            else
            {
              System.out.println(this.plugin.prefix + this.plugin.manager.unknownplayer(this.plugin).replace("%target%", args[0]));
            }
          }
          else if (args.length > 3)
          {
            Player target = this.plugin.getServer().getPlayer(args[0]);
            if (target != null && target.isOnline())
            {
              long time = TimeCalculator.getTime(new Long(args[1]), args[2]);
              this.plugin.iplist.put(target.getAddress().getAddress().getHostAddress(), time + System.currentTimeMillis());
              // The reason is rebuilt from every argument after the unit, each followed by one
              // space. For example, the args [name, 3, d, grief, spam] give "grief spam " with a
              // trailing space.
              this.reason = "";
              for (int i = 3; i < args.length; i++) {
                this.reason = this.reason + args[i] + " ";
              }
              File f = new File(this.plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
              FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
              userdata.set("Reason", this.reason);
              userdata.set("IP", target.getAddress().getAddress().getHostAddress());
              userdata.save(f);
              Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.IPBanBroadcast(this.plugin).replace("%reason%", this.reason).replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], this.plugin)).replace("%target%", target.getName()));
              target.kickPlayer(this.plugin.prefix + this.plugin.manager.IPBanKickMessage(this.plugin).replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], this.plugin)).replace("%reason%", this.reason));
              this.reason = "IPBanned by an Operator!";
              // Returns early here; the unknownplayer line below runs only when the target was not
              // found.
              return true;
            }
            System.out.println(this.plugin.prefix + this.plugin.manager.unknownplayer(this.plugin).replace("%target%", args[0]));
          }
          else
          {
            // Two arguments, or none, fall here and get the wrongargs text.
            System.out.println(this.plugin.prefix + this.plugin.manager.wrongargs(this.plugin));
          }
        }
        else if (sender instanceof Player)
        {
          Player p = (Player)sender;
          if (p.hasPermission("WelsaTo.ipban") || p.hasPermission("WelsaTo.*") || p.isOp())
          {
            if (args.length == 1)
            {
              Player target = this.plugin.getServer().getPlayer(args[0]);
              if (target != null && target.isOnline())
              {
                // For players the file is written before the iplist entry is added. If saving
                // throws, the outer catch returns false and the map is not updated for this call.
                File f = new File(this.plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
                FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
                userdata.set("Reason", this.reason);
                userdata.set("IP", target.getAddress().getAddress().getHostAddress());
                userdata.save(f);
                long time = TimeCalculator.getTime(2L, "w");
                this.plugin.iplist.put(target.getAddress().getAddress().getHostAddress(), time + System.currentTimeMillis());
                Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.IPBanBroadcast(this.plugin).replace("%reason%", this.reason).replace("%time%", BanMessageString.getBRMessage(2L, "w", this.plugin)).replace("%target%", target.getName()));
                target.kickPlayer(this.plugin.prefix + this.plugin.manager.IPBanKickMessage(this.plugin).replace("%time%", BanMessageString.getBRMessage(2L, "w", this.plugin)).replace("%reason%", this.reason));
                this.reason = "IPBanned by an Operator!";
              }
              else
              {
                p.sendMessage(this.plugin.prefix + this.plugin.manager.unknownplayer(this.plugin).replace("%target%", args[0]));
              }
            }
            else if (args.length == 3)
            {
              Player target = this.plugin.getServer().getPlayer(args[0]);
              if (target != null && target.isOnline())
              {
                long time = TimeCalculator.getTime(new Long(args[1]), args[2]);
                File f = new File(this.plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
                FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
                userdata.set("Reason", this.reason);
                userdata.set("IP", target.getAddress().getAddress().getHostAddress());
                userdata.save(f);
                this.plugin.iplist.put(target.getAddress().getAddress().getHostAddress(), time + System.currentTimeMillis());
                Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.IPBanBroadcast(this.plugin).replace("%reason%", this.reason).replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], this.plugin)).replace("%target%", target.getName()));
                target.kickPlayer(this.plugin.prefix + this.plugin.manager.IPBanKickMessage(this.plugin).replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], this.plugin)).replace("%reason%", this.reason));
                this.reason = "IPBanned by an Operator!";
              }
              else
              {
                p.sendMessage(this.plugin.prefix + this.plugin.manager.unknownplayer(this.plugin).replace("%target%", args[0]));
              }
            }
            else if (args.length > 3)
            {
              Player target = this.plugin.getServer().getPlayer(args[0]);
              if (target != null && target.isOnline())
              {
                long time = TimeCalculator.getTime(new Long(args[1]), args[2]);
                this.reason = "";
                for (int i = 3; i < args.length; i++) {
                  this.reason = this.reason + args[i] + " ";
                }
                File f = new File(this.plugin.getDataFolder() + "/TempBans/" + target.getName() + ".yml");
                FileConfiguration userdata = YamlConfiguration.loadConfiguration(f);
                userdata.set("Reason", this.reason);
                userdata.set("IP", target.getAddress().getAddress().getHostAddress());
                userdata.save(f);
                this.plugin.iplist.put(target.getAddress().getAddress().getHostAddress(), time + System.currentTimeMillis());
                Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.IPBanBroadcast(this.plugin).replace("%reason%", this.reason).replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], this.plugin)).replace("%target%", target.getName()));
                target.kickPlayer(this.plugin.prefix + this.plugin.manager.IPBanKickMessage(this.plugin).replace("%time%", BanMessageString.getBRMessage(new Long(args[1]), args[2], this.plugin)).replace("%reason%", this.reason));
                this.reason = "IPBanned by an Operator!";
                return true;
              }
              p.sendMessage(this.plugin.prefix + this.plugin.manager.unknownplayer(this.plugin).replace("%target%", args[0]));
            }
            else
            {
              p.sendMessage(this.plugin.prefix + this.plugin.manager.wrongargs(this.plugin));
            }
          }
          else {
            // Players without any of the three permissions get the NoPermission text, and nothing
            // is changed.
            p.sendMessage(this.plugin.prefix + this.plugin.manager.NoPermission(this.plugin));
          }
        }
        return true;
      }
      catch (Exception e)
      {
        // Any failure, from parsing the amount to saving the file, is swallowed here without a
        // stack trace and reported as false, which makes the server show the command's usage. The
        // default reason is brought back, as after a ban.
        this.reason = "IPBanned by an Operator!";
        return false;
      }
    }
    // Reached only when this executor receives a command other than tipban.
    return true;
  }
}
