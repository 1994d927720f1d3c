// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The name, version, main class and commands that plugin.yml declares. */
public final class PluginDescriptionFile {

	private final Map<?, ?> map;

	public PluginDescriptionFile(InputStream stream) {
		map = new Yaml().load(stream);
	}

	public String getName() {
		return map.get("name").toString();
	}

	public String getVersion() {
		return map.get("version").toString();
	}

	public String getMain() {
		return map.get("main").toString();
	}

	public Map<?, ?> getCommands() {
		Object commands = map.get("commands");
		return commands instanceof Map ? (Map<?, ?>) commands : Collections.emptyMap();
	}
}
