// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * Lacks Bukkit's getItem, setItem, getType.
 */
public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();
}
