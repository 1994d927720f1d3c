// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
