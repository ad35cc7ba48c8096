/*
 * Handles the timeunban command. It resolves the first argument to an offline player and, if that
 * name is a key in plugin.list, removes the name from both plugin.list and plugin.bannedPlayer. It
 * then tells the issuer and broadcasts to the whole server. Console senders get replies through
 * System.out; player senders must pass a permission check and get replies through sendMessage.
 * Every text comes from a plugin.manager template, with %target% and %reason% filled in by plain
 * string replacement.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimeunbanCMD implements CommandExecutor {
	
	WelsaTo plugin;

	/**
	 * Text put in for %reason% when no reason words are used. It starts with a space, so it
	 * follows the template text without one.
	 */
	private String reason = " Unbanned by an Operator!";
	/**
	 * An instance field, so it is shared by every call on this executor and keeps its value
	 * between calls until it is reset.
	 */
	private String reasonText = "";
	
	public TimeunbanCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// The name check means any other command routed here does nothing and falls through to the
		// final return true.
		if (cmd.getName().equalsIgnoreCase("timeunban")) {

			try {
				if (!(sender instanceof Player)) {
					if (args.length == 1) {

						OfflinePlayer target = plugin.getServer().getOfflinePlayer(
								args[0]);

						// Only a target that is not online is unbanned. An online player with that
						// name gets the unknownplayer message on the console.
						if (target != null && !target.isOnline()) {

							if (plugin.list.containsKey(target.getName()) == false) {

								System.out.println(plugin.prefix
										+ plugin.manager.playernotbanned(plugin).replace("%target%", target.getName()));
							} else {
								// Both maps are keyed by player name. Both entries are removed so
								// the player no longer shows up as banned in either one.
								plugin.list.remove(target.getName());
								plugin.bannedPlayer.remove(target.getName());
								
								System.out.println(plugin.prefix
										+ plugin.manager.unbanSender(plugin).replace("%target%", target.getName()));
								Bukkit.broadcastMessage(plugin.prefix
										+ plugin.manager.unbanBroadcast(plugin).replace("%target%", target.getName()).replace("%reason%", reason));
							}
						} else {
							System.out.println(plugin.prefix
									+ plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
						}
					} else if (args.length > 1) {
						OfflinePlayer target = plugin.getServer().getOfflinePlayer(
								args[0]);
						if (target != null && !target.isOnline()) {

							if (plugin.list.containsKey(target.getName()) == true) {

								// Cleared first, because otherwise the words from the previous
								// call would stay at the front.
								reasonText = "";
								// Joins args from index 1 on, with a space after each word. For
								// example, {"Steve","was","sorry"} gives "was sorry ".
								for (int i = 1; i < args.length; i++) {
									reasonText += args[i] + " ";
								}
								plugin.list.remove(target.getName());
								plugin.bannedPlayer.remove(target.getName());
								
								System.out.println(plugin.prefix
										+ plugin.manager.unbanSender(plugin).replace("%target%", target.getName()));
								Bukkit.broadcastMessage(plugin.prefix
										+ plugin.manager.unbanBroadcast(plugin).replace("%target%", target.getName()).replace("%reason%", reasonText));

								// Returns early; the other branches reach the shared return true
								// further down.
								return true;

							} else {

								System.out.println(plugin.prefix
										+ plugin.manager.playernotbanned(plugin).replace("%target%", target.getName()));

							}
						} else {
							System.out.println(plugin.prefix
									+ plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
						}
					} else {
						System.out.println(plugin.prefix
								+ plugin.manager.wrongargs(plugin));
					}

				} else if (sender instanceof Player) {
					Player p = (Player) sender;

					// Either of the two permission nodes, or operator status, is enough to run the
					// command.
					if (p.hasPermission("WelsaTo.unban") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						if (args.length == 1) {

							OfflinePlayer target = plugin.getServer()
									.getOfflinePlayer(args[0]);
							if (target != null && !target.isOnline()) {

								if (plugin.list.containsKey(target.getName()) == false) {

									p.sendMessage(plugin.prefix
											+ plugin.manager.playernotbanned(plugin).replace("%target%", target.getName()));
								} else {
									plugin.list.remove(target.getName());
									plugin.bannedPlayer.remove(target.getName());
									
									p.sendMessage(plugin.prefix
											+ plugin.manager.unbanSender(plugin).replace("%target%", target.getName()));
									Bukkit.broadcastMessage(plugin.prefix
											+ plugin.manager.unbanBroadcast(plugin).replace("%target%", target.getName()).replace("%reason%", reason));
								}
							} else {
								// On the player path, an online or unresolved target is reported
								// with the playernotbanned template, not unknownplayer.
								p.sendMessage(plugin.prefix
										+ plugin.manager.playernotbanned(plugin).replace("%target%", args[0]));
							}
						} else if (args.length > 1) {
							OfflinePlayer target = plugin.getServer().getOfflinePlayer(
									args[0]);
							if (target != null && !target.isOnline()) {

								if (plugin.list.containsKey(target.getName()) == false) {

									p.sendMessage(plugin.prefix
											+ plugin.manager.playernotbanned(plugin).replace("%target%", target.getName()));
								} else {
									plugin.list.remove(target.getName());
									plugin.bannedPlayer.remove(target.getName());
									
									reasonText = "";
									for (int i = 1; i < args.length; i++) {
										reasonText += args[i] + " ";
									}
									p.sendMessage(plugin.prefix
											+ plugin.manager.unbanSender(plugin).replace("%target%", target.getName()));
									// On this path %reason% is filled with the typed reason, as on
									// the console path.
									Bukkit.broadcastMessage(plugin.prefix
											+ plugin.manager.unbanBroadcast(plugin).replace("%target%", target.getName()).replace("%reason%", reasonText));
								}
							} else {
								p.sendMessage(plugin.prefix
										+ plugin.manager.playernotbanned(plugin).replace("%target%", args[0]));
							}
						} else {
							p.sendMessage(plugin.prefix
									+ plugin.manager.wrongargs(plugin));
						}
					} else {
						p.sendMessage(plugin.prefix
								+ plugin.manager.NoPermission(plugin));
					}
				}

				return true;

			} catch (Exception e) {
				// Any exception thrown inside, for example by a manager template call, is printed
				// and turns into false. Bukkit then shows the command's usage text.
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}
}
