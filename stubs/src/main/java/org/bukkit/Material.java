// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit;

/** The materials that gui.yml uses, under their 1.8 to 1.12 names. */
public enum Material {
	BOOK, CAKE, COOKIE, DIAMOND_BLOCK, GOLD_BLOCK, HAY_BLOCK, IRON_BLOCK, NETHER_STAR, OBSIDIAN, REDSTONE_BLOCK, WATER_BUCKET, WHEAT;

	/** The material of that name, any case, spaces read as underscores; null when there is none. */
	public static Material matchMaterial(String name) {
		try {
			// A numeric id gives null here, unlike Bukkit of those versions.
			return valueOf(name.toUpperCase().replaceAll("\\s+", "_").replaceAll("\\W", ""));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
