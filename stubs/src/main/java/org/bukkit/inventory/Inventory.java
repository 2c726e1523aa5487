// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Declares only part of Bukkit's Inventory methods.
 */
public interface Inventory {
	int getSize();

	String getName();

	InventoryHolder getHolder();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	HashMap<Integer, ItemStack> removeItem(ItemStack... items);

	void setContents(ItemStack[] items);

	boolean contains(Material material);

	boolean containsAtLeast(ItemStack item, int amount);

	void remove(ItemStack item);
}
