// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
