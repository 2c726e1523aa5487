// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends InventoryEvent {
	private final boolean repair;
	private final CraftingInventory matrix;

	public PrepareItemCraftEvent(CraftingInventory what, InventoryView view, boolean isRepair) {
		super(view);
		matrix = what;
		repair = isRepair;
	}

	public Recipe getRecipe() {
		return matrix.getRecipe();
	}

	@Override
	public CraftingInventory getInventory() {
		return matrix;
	}

	public boolean isRepair() {
		return repair;
	}
}
