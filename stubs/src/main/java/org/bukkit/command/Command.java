// A stand-in for the Bukkit server API.
package org.bukkit.command;

/**
 * Unlike Bukkit's Command, this stub has no setters and no aliases.
 */
public abstract class Command {
	private final String name;
	private final String description;
	private final String usage;

	protected Command(String name, String description, String usage) {
		this.name = name;
		this.description = description;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUsage() {
		return usage;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
