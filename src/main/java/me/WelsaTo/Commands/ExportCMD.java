/*
 * Handles /export by marking every name in the plugin's bannedPlayer list as banned through the
 * server's offline-player record, then reporting the ExportSuccess text. Console senders are
 * always allowed. Players need WelsaTo.export, WelsaTo.* or operator status; otherwise they
 * receive the NoPermission text. Any exception during the loop is printed and makes the command
 * return false.
 */
package me.WelsaTo.Commands;

import java.util.ArrayList;

import me.WelsaTo.WelsaTo;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ExportCMD
  implements CommandExecutor
{
  WelsaTo plugin;
  
  public ExportCMD(WelsaTo plugin)
  {
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("export")) {
      try
      {
        if (!(sender instanceof Player))
        {
          // Names are processed in list order; a duplicate or already banned name is just set
          // banned again.
          ArrayList<String> bannedplayer = this.plugin.bannedPlayer;
          for (String name : bannedplayer) {
            banPlayer(name);
          }
          System.out.println(this.plugin.prefix + this.plugin.manager.ExportSuccess(this.plugin));
          return true;
        }
        if (sender instanceof Player)
        {
          Player p = (Player)sender;
          if (p.hasPermission("WelsaTo.export") || p.hasPermission("WelsaTo.*") || p.isOp())
          {
            ArrayList<String> bannedplayer = this.plugin.bannedPlayer;
            for (String name : bannedplayer) {
              banPlayer(name);
            }
            p.sendMessage(this.plugin.prefix + this.plugin.manager.ExportSuccess(this.plugin));
            return true;
          }
          p.sendMessage(this.plugin.prefix + this.plugin.manager.NoPermission(this.plugin));
        }
        return true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
    }
    return false;
  }
  
  /**
   * Looks the name up as an offline player, so it also works for names not currently online, and
   * sets the ban flag on that record.
   */
  private void banPlayer(String Offlineplayer)
    throws NullPointerException, Exception
  {
    OfflinePlayer player = this.plugin.getServer().getOfflinePlayer(Offlineplayer);
    player.setBanned(true);
  }
}
