/*
 * Handles tupdate: with no arguments, it builds an Updater from the plugin, a fixed number, the
 * plugin file, UpdateType.DEFAULT and true. It then reads getResult right after construction. Only
 * NO_UPDATE and UPDATE_AVAILABLE produce a message; any other result prints nothing. Players need
 * WelsaTo.update, WelsaTo.*, or operator status.
 */
package me.WelsaTo.Commands;

import me.WelsaTo.WelsaTo;
import me.WelsaTo.Updater.Updater;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpdateCMD implements CommandExecutor{
	
	WelsaTo plugin;

	public UpdateCMD(WelsaTo plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("tupdate")) {
			try {
				if (!(sender instanceof Player)) {
					// The command takes no arguments; any argument at all is rejected.
					if (args.length == 0) {
						Updater updater = new Updater(plugin, 67935, this.plugin.getPluginFile(), Updater.UpdateType.DEFAULT,true);
						if (updater.getResult() == Updater.UpdateResult.NO_UPDATE) {
							System.out.println(plugin.prefix + "No Update avalible!");
						} else if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
							System.out.println(plugin.prefix + "There is a new Version avalible. Download it at "
									+ plugin.link + "!");
						}
					} else {
						// The rejection goes to the plugin logger rather than the sender.
						plugin.getLogger().info(
								plugin.prefix + "Too few Argument for updating this plugin!");
					}
				} else if (sender instanceof Player) {
					Player p = (Player) sender;

					if (p.hasPermission("WelsaTo.update") || p.hasPermission("WelsaTo.*") || p.isOp()) {
						if (args.length == 0) {
							Updater updater = new Updater(plugin, 67935, this.plugin.getPluginFile(), Updater.UpdateType.DEFAULT,true);
							if (updater.getResult() == Updater.UpdateResult.NO_UPDATE) {
								// The § sequences are Minecraft chat colour codes, so only the
								// player messages are coloured.
								p.sendMessage(plugin.prefix + "§2No update avalible!");
							} else if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
								p.sendMessage(plugin.prefix
										+ "§4There is a new Version avalible. Download it at "
										+ plugin.link + "!");
							}
						} else {
							// Even for a player sender, this rejection is written to the server
							// log, and the player sees nothing.
							plugin.getLogger().info(
									plugin.prefix + "Too few Argument for updating this plugin!");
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
