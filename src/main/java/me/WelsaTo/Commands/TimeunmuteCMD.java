/*
 * Handles timeunmute: it removes an online player's name from plugin.timemutedPlayer, then
 * messages the target and the issuer. Console and player senders follow parallel paths. Players
 * need WelsaTo.unmute, WelsaTo.*, or operator status. Exactly one argument is accepted, and all
 * texts come from plugin.manager templates.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimeunmuteCMD implements CommandExecutor {

	WelsaTo plugin;

	public TimeunmuteCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("timeunmute")) {
			try {			
				if (!(sender instanceof Player)) {

					// Any argument count other than one gets the wrongargs message.
					if (args.length == 1) {
						// getPlayer looks only at online players. A null result means nobody
						// online matched, and that case is reported as unknown.
						Player target = plugin.getServer().getPlayer(args[0]);
						if (target != null && target.isOnline()) {
							// The map is keyed by player name, so the timed mute is found and
							// removed by name.
							if (plugin.timemutedPlayer.containsKey(target.getName()) == true) {
								plugin.timemutedPlayer.remove(target.getName());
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
							Player target = plugin.getServer().getPlayer(args[0]);
							if (target != null && target.isOnline()) {
								if (plugin.timemutedPlayer.containsKey(target.getName()) == true) {
									plugin.timemutedPlayer.remove(target.getName());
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
				// Exceptions are printed and turn into false, so Bukkit shows the usage text.
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}
}
