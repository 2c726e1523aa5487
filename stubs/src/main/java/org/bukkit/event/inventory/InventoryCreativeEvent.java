// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryCreativeEvent extends InventoryClickEvent {
	private final ItemStack cursor;

	public InventoryCreativeEvent(InventoryView view, ItemStack newItem) {
		super(view, -999, null);
		cursor = newItem;
	}

	public ItemStack getCursor() {
		return cursor;
	}
}
