// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private Meta meta = new Meta();

	/**
	 * The amount is dropped here; Bukkit keeps it for getAmount.
	 */
	public ItemStack(Material type, int amount) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/** A copy: changes to it show on the item once it is set back with setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	private static class Meta implements ItemMeta {

		private String displayName;
		private List<String> lore = new ArrayList<>();

		Meta copy() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.lore = new ArrayList<>(lore);
			return copy;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public List<String> getLore() {
			return lore;
		}

		public void setLore(List<String> lore) {
			this.lore = new ArrayList<>(lore);
		}
	}
}
