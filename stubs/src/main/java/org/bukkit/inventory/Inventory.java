// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.inventory;

public interface Inventory {

	int getSize();

	/** The title the inventory was created with. */
	String getName();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);
}
