// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.command;

public abstract class Command {

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
