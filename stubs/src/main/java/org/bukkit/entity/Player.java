// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.entity;

public interface Player extends HumanEntity {

	/** The player leaves the server with this message, and a PlayerQuitEvent is called. */
	void kickPlayer(String message);
}
