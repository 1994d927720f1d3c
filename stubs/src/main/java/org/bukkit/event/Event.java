// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.event;

public abstract class Event {
}
