/*
 * Handles unmute for the mutes kept in plugin.mutedPlayers, a collection that holds Player objects
 * rather than names. An online target found there is removed, told they are unmuted, and reported
 * to the issuer. Otherwise the issuer gets PlayerNotMuted or unknownplayer. The console path
 * replies through System.out. The player path first needs WelsaTo.unmute, WelsaTo.*, or operator
 * status.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnmuteCMD implements CommandExecutor {

	WelsaTo plugin;

	public UnmuteCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("unmute")) {
			try {			
				if (!(sender instanceof Player)) {

					// Only exactly one argument is accepted; any other count gets wrongargs.
					if (args.length == 1) {
						Player target = plugin.getServer().getPlayer(args[0]);
						if (target != null && target.isOnline()) {
							// Membership is tested with the Player object itself, so the result
							// depends on how that object compares to the stored entries.
							if (plugin.mutedPlayers.contains(target) == true) {
								plugin.mutedPlayers.remove(target);
								target.sendMessage(plugin.prefix + plugin.manager.unmuteSuccess(plugin));
								System.out.println(plugin.prefix + plugin.manager.unmuteSuccessSender(plugin).replace("%target%", target.getName()));
							} else {
								System.out.println(plugin.prefix + plugin.manager.PlayerNotMuted(plugin).replace("%target%", target.getName()));
							}
						} else {
							System.out.println(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
						}
					} else {
						System.out.println(plugin.prefix + plugin.manager.wrongargs(plugin));
					}

				} else if (sender instanceof Player) {
					Player p = (Player) sender;
					if (p.hasPermission("WelsaTo.unmute") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						if (args.length == 1) {
							// Only online players resolve here, so an offline name always ends in
							// the unknownplayer reply.
							Player target = plugin.getServer().getPlayer(args[0]);
							if (target != null && target.isOnline()) {
								if (plugin.mutedPlayers.contains(target) == true) {
									plugin.mutedPlayers.remove(target);
									target.sendMessage(plugin.prefix + plugin.manager.unmuteSuccess(plugin));
									p.sendMessage(plugin.prefix + plugin.manager.unmuteSuccessSender(plugin).replace("%target%", target.getName()));
								} else {
									p.sendMessage(plugin.prefix + plugin.manager.PlayerNotMuted(plugin).replace("%target%", target.getName()));

								}
							} else {
								p.sendMessage(plugin.prefix + plugin.manager.unknownplayer(plugin).replace("%target%", args[0]));
							}
						} else {
							p.sendMessage(plugin.prefix + plugin.manager.wrongargs(plugin));
						}
					} else {
						p.sendMessage(plugin.prefix + plugin.manager.NoPermission(plugin));
					}
				}

				return true;

			} catch (Exception e) {
				// Exceptions are printed and the method returns false, which makes Bukkit show the
				// usage text.
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}
}
