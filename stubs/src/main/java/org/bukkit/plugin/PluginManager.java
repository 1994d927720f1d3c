// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/** Calls each registered handler whose parameter type the event is an instance of. */
	void callEvent(Event event);

	void registerEvents(Listener listener, Plugin plugin);

	Plugin getPlugin(String name);
}
