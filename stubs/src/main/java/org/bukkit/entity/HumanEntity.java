// Stand-in for the Bukkit API, not the real server: only what the plugin and the console host call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {

	InventoryView openInventory(Inventory inventory);

	InventoryView getOpenInventory();
}
