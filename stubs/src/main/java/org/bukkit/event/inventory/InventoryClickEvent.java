// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of a view: raw slots below the top inventory's size are in it, the next 36 in the player's own. */
public class InventoryClickEvent extends Event {

	private final InventoryView view;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot) {
		this.view = view;
		this.rawSlot = rawSlot;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/** The slot in the clicked inventory: the player's own holds 9 to 35, then the hotbar 0 to 8. */
	public int getSlot() {
		int size = view.getTopInventory().getSize();
		return rawSlot < size ? rawSlot : (rawSlot - size + 9) % 36;
	}

	/** The item itself, so changes to it show in the inventory. */
	public ItemStack getCurrentItem() {
		return view.getItem(rawSlot);
	}

	public void setCancelled(boolean cancel) {
		// Only stored: no item moves here, so cancelling changes nothing.
		cancelled = cancel;
	}
}
