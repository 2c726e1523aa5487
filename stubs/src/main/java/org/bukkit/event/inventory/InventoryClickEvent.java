// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Lacks Bukkit's click type, cursor, getSlot and setCurrentItem.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private final ItemStack current;
	private boolean cancel;

	public InventoryClickEvent(InventoryView view, int rawSlot, ItemStack current) {
		super(view);
		this.rawSlot = rawSlot;
		this.current = current;
	}

	public HumanEntity getWhoClicked() {
		return getView().getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
