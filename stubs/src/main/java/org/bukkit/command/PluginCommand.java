// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.command;

/** A command declared in plugin.yml, run by the executor the plugin sets. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check or usage message here, unlike Bukkit.
		return executor.onCommand(sender, this, label, args);
	}
}
