// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

/**
 * Lacks Bukkit's getRecipe.
 */
public class CraftItemEvent extends InventoryClickEvent {
	public CraftItemEvent(InventoryView what) {
		super(what, 0, ((CraftingInventory) what.getTopInventory()).getResult());
	}
}
