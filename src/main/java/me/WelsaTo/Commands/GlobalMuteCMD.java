/*
 * Toggles the plugin-wide gm flag, flipping it on each /globalmute call that has no arguments.
 * Enabling broadcasts gmBroadcast to everyone and sends gmSender back to the caller, which goes to
 * standard output for the console. Disabling broadcasts gmEnd only. Any arguments produce the
 * wrongargs text instead of a toggle. Players need WelsaTo.gm, WelsaTo.* or operator status; the
 * console is never checked.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GlobalMuteCMD
  implements CommandExecutor
{
  WelsaTo plugin;
  
  public GlobalMuteCMD(WelsaTo plugin)
  {
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("globalmute")) {
      try
      {
        if (!(sender instanceof Player))
        {
          if (args.length == 0)
          {
            // The flag is read and written in the same branch, so two calls in a row turn the mute
            // on and then off again: false becomes true on the first call and true becomes false
            // on the second.
            if (!this.plugin.gm)
            {
              this.plugin.gm = true;
              Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.gmBroadcast(this.plugin));
              System.out.println(this.plugin.prefix + this.plugin.manager.gmSender(this.plugin));
            }
            else if (this.plugin.gm)
            {
              this.plugin.gm = false;
              Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.gmEnd(this.plugin));
            }
          }
          else {
            System.out.println(this.plugin.prefix + this.plugin.manager.wrongargs(this.plugin));
          }
        }
        else if (sender instanceof Player)
        {
          Player p = (Player)sender;
          if (p.hasPermission("WelsaTo.gm") || p.hasPermission("WelsaTo.*") || p.isOp())
          {
            if (args.length == 0)
            {
              if (!this.plugin.gm)
              {
                this.plugin.gm = true;
                Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.gmBroadcast(this.plugin));
                p.sendMessage(this.plugin.prefix + this.plugin.manager.gmSender(this.plugin));
              }
              else if (this.plugin.gm)
              {
                this.plugin.gm = false;
                Bukkit.broadcastMessage(this.plugin.prefix + this.plugin.manager.gmEnd(this.plugin));
              }
            }
            else {
              p.sendMessage(this.plugin.prefix + this.plugin.manager.wrongargs(this.plugin));
            }
          }
        }
        // Returns true for every handled case, including a wrong argument count, so the server
        // does not print the command's usage line for these.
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
}
