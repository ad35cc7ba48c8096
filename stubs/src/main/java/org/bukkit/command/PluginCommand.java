// A stand-in for the Bukkit server API.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String description, String usage) {
		super(name, description, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, skips the permission test before the executor runs.
		boolean ok = executor != null && executor.onCommand(sender, this, label, args);
		if (!ok && getUsage() != null && !getUsage().isEmpty()) {
			for (String line : getUsage().replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return ok;
	}
}
