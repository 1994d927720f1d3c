// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/** Runs the task after delay ticks, then every period ticks; 20 ticks make one second. */
	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
