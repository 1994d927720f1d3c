// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	/** The keys of this section in file order; only the top level is read here. */
	Set<String> getKeys(boolean deep);
}
