/*
 * Prints one of five paged help screens for /thelp, each made of a header, a set of command lines
 * and a footer showing the page out of five. onCommand stores the sender in the shared field p and
 * then calls a printPageN method, which reads that field, so the field must be set before any page
 * is printed. Each command line pairs a hard-coded usage string with the description the plugin
 * registered for that command, fetched at print time. No permission is checked.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpCMD
  implements CommandExecutor
{
  WelsaTo plugin;
  /**
   * Recipient for the page printers; it is overwritten on every call, so it always holds the most
   * recent /thelp sender.
   */
  CommandSender p;
  
  public HelpCMD(WelsaTo plugin)
  {
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("thelp"))
    {
      if (!(sender instanceof Player))
      {
        // Set before branching on arguments because every printPageN writes to this field rather
        // than taking a parameter.
        this.p = sender;
        // No argument shows the first page, the same as /thelp 1.
        if (args.length == 0)
        {
          printPage1();
          return true;
        }
        if (args.length == 1)
        {
          // The argument is parsed as a base-ten integer. Any number outside 1 to 5, such as 0 or
          // 7, falls to the default case and shows page 1.
          try
          {
            int i = new Integer(args[0]);
            switch (i)
            {
            case 1: 
              printPage1();
              break;
            case 2: 
              printPage2();
              break;
            case 3: 
              printPage3();
              break;
            case 4: 
              printPage4();
              break;
            case 5: 
              printPage5();
              break;
            default: 
              printPage1();
            }
            return true;
          }
          catch (Exception e)
          {
            e.printStackTrace();
            return false;
          }
        }
        // Reached with two or more arguments; after the wrongargs text is printed, the method
        // falls through to return false.
        System.out.println(this.plugin.prefix + this.plugin.manager.wrongargs(this.plugin));
      }
      else if (sender instanceof Player)
      {
        Player p = (Player)sender;
        
        // The field is assigned the player so page output goes to that player's chat.
        this.p = p;
        if (args.length == 0)
        {
          printPage1();
          return true;
        }
        if (args.length == 1)
        {
          // Here a failed parse, for example /thelp abc, is caught, printed as a stack trace and
          // reported to the server as false.
          try
          {
            int i = new Integer(args[0]);
            switch (i)
            {
            case 1: 
              printPage1();
              break;
            case 2: 
              printPage2();
              break;
            case 3: 
              printPage3();
              break;
            case 4: 
              printPage4();
              break;
            case 5: 
              printPage5();
              break;
            default: 
              printPage1();
            }
            return true;
          }
          catch (Exception e)
          {
            e.printStackTrace();
            return false;
          }
        }
        // Two or more arguments from a player get the wrongargs text, and then false is returned.
        p.sendMessage(this.plugin.prefix + this.plugin.manager.wrongargs(this.plugin));
      }
    }
    return false;
  }
  
  /**
   * Page 1 has a header, five entries and a 1/5 footer. Descriptions come from
   * plugin.getCommand(name).getDescription(), so the text shown tracks what the plugin registered
   * for each command name.
   */
  private void printPage1()
  {
    this.p.sendMessage(ChatColor.DARK_RED + "|-------" + ChatColor.GOLD + "1" + ChatColor.DARK_RED + 
      "-------|");
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /addword <blacklist;bl|whitelist;wl> <word> - " + 
      ChatColor.GOLD + this.plugin.getCommand("addword").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /banlist - " + ChatColor.GOLD + 
      this.plugin.getCommand("banlist").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /checkplayer <player> - " + 
      ChatColor.GOLD + this.plugin.getCommand("checkplayer").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /clearchat | cc - " + 
      ChatColor.GOLD + this.plugin.getCommand("clearchat").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /editban <reason> " + 
      "[new Reason] | /editban <time> " + "[new amount] [new unit] - " + 
      ChatColor.GOLD + this.plugin.getCommand("editban").getDescription());
    this.p.sendMessage(ChatColor.DARK_RED + "|------" + ChatColor.GOLD + "1/5" + ChatColor.DARK_RED + 
      "------|");
  }
  
  /**
   * Page 2 lists export, globalmute, tinfo, tipban and tipunban in the same header, entries and
   * footer layout.
   */
  private void printPage2()
  {
    this.p.sendMessage(ChatColor.DARK_RED + "|-------" + ChatColor.GOLD + "2" + ChatColor.DARK_RED + 
      "-------|");
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /export - " + ChatColor.GOLD + 
      this.plugin.getCommand("export").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /globalmute - " + ChatColor.GOLD + 
      this.plugin.getCommand("globalmute").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /tinfo - " + ChatColor.GOLD + 
      this.plugin.getCommand("tinfo").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /tipban <playername> " + 
      "[amount] [unit] [reason] - " + ChatColor.GOLD + 
      this.plugin.getCommand("tipban").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /tipunban <playername> [reason] - " + 
      ChatColor.GOLD + this.plugin.getCommand("tipunban").getDescription());
    this.p.sendMessage(ChatColor.DARK_RED + "|------" + ChatColor.GOLD + "2/5" + 
      ChatColor.DARK_RED + "------|");
  }
  
  /**
   * Page 3 follows the same layout for tkick, mute, treload, removeword and welsato.
   */
  private void printPage3()
  {
    this.p.sendMessage(ChatColor.DARK_RED + "|-------" + ChatColor.GOLD + "3" + ChatColor.DARK_RED + 
      "-------|");
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /tkick <player> [reason] - " + 
      ChatColor.GOLD + this.plugin.getCommand("tkick").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /mute <player> [reason] - " + 
      ChatColor.GOLD + this.plugin.getCommand("mute").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /treload - " + 
      ChatColor.GOLD + this.plugin.getCommand("treload").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + 
      " ~ /removeword <blacklist;bl|whitelist;wl> <word> - " + 
      ChatColor.GOLD + this.plugin.getCommand("removeword").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /welsato <player> [amount] " + "[unit] [reason] - " + 
      ChatColor.GOLD + this.plugin.getCommand("welsato").getDescription());
    this.p.sendMessage(ChatColor.DARK_RED + "|------" + ChatColor.GOLD + "3/5" + 
      ChatColor.DARK_RED + "------|");
  }
  
  /**
   * Page 4 covers timeunban, timeunmute, unmute, tupdate and warn. The text after each dash is
   * whatever description is registered for the name given to getCommand on that line.
   */
  private void printPage4()
  {
    this.p.sendMessage(ChatColor.DARK_RED + "|-------" + ChatColor.GOLD + "4" + ChatColor.DARK_RED + 
      "-------|");
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /timeunban <playername> " + 
      "[reason] - " + ChatColor.GOLD + 
      this.plugin.getCommand("timeunban").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /timeunmute <player> [reason] - " + 
      ChatColor.GOLD + this.plugin.getCommand("timeunmute").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /unmute <player> [reason] - " + 
      ChatColor.GOLD + this.plugin.getCommand("unmute").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /tupdate - " + 
      ChatColor.GOLD + this.plugin.getCommand("tupdate").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /warn <playername> [reason]- " + 
      ChatColor.GOLD + this.plugin.getCommand("warn").getDescription());
    this.p.sendMessage(ChatColor.DARK_RED + "|------" + ChatColor.GOLD + "4/5" + 
      ChatColor.DARK_RED + "------|");
  }
  
  /**
   * Page 5 holds only the two message toggles, so it has two entries between header and footer.
   */
  private void printPage5()
  {
    this.p.sendMessage(ChatColor.DARK_RED + "|-------" + ChatColor.GOLD + "5" + ChatColor.DARK_RED + 
      "-------|");
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /enablemessages - " + 
      ChatColor.GOLD + this.plugin.getCommand("enablemessages").getDescription());
    this.p.sendMessage(ChatColor.DARK_GREEN + " ~ /disablemessages - " + 
      ChatColor.GOLD + this.plugin.getCommand("disablemessages").getDescription());
    this.p.sendMessage(ChatColor.DARK_RED + "|------" + ChatColor.GOLD + "5/5" + 
      ChatColor.DARK_RED + "------|");
  }
}
