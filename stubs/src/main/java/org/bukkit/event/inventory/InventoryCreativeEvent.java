// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/**
 * Lacks Bukkit's cursor item.
 */
public class InventoryCreativeEvent extends InventoryClickEvent {
	public InventoryCreativeEvent(InventoryView view) {
		super(view, -999, null);
	}
}
