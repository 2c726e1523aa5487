// Stand-in for a Bukkit 1.7.9 server (stubs/): a plain replacement, not a real server.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A window's or a player's slots. getItem hands out the live stack; setItem, setContents and
 * addItem store copies.
 */
public class StandInInventory implements Inventory {
	protected final ItemStack[] slots;
	private final int size;
	private final String name;
	private InventoryHolder holder;

	public StandInInventory(int size, int extraSlots, String name) {
		this.size = size;
		this.name = name;
		slots = new ItemStack[size + extraSlots];
	}

	public int getSize() {
		return size;
	}

	public String getName() {
		return name;
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	/** Sets the block, entity or player that the window belongs to; none for a plugin's own. */
	public StandInInventory heldBy(InventoryHolder owner) {
		holder = owner;
		return this;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public void setContents(ItemStack[] items) {
		// Items beyond getSize() are dropped silently here, whereas CraftBukkit throws
		// IllegalArgumentException when the array is longer than the inventory.
		for (int i = 0; i < size; i++) {
			setItem(i, i < items.length ? items[i] : null);
		}
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < items.length; n++) {
			int left = items[n].getAmount();
			int max = items[n].getMaxStackSize();
			for (int i = 0; i < size && left > 0; i++) {
				if (items[n].isSimilar(slots[i]) && slots[i].getAmount() < max) {
					int moved = Math.min(left, max - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = 0; i < size && left > 0; i++) {
				if (slots[i] == null) {
					slots[i] = items[n].clone();
					slots[i].setAmount(Math.min(left, max));
					left -= slots[i].getAmount();
				}
			}
			if (left > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(left);
				leftover.put(n, rest);
			}
		}
		return leftover;
	}

	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < items.length; n++) {
			int left = items[n].getAmount();
			for (int i = 0; i < size && left > 0; i++) {
				if (items[n].isSimilar(slots[i])) {
					int taken = Math.min(left, slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() - taken);
					left -= taken;
					if (slots[i].getAmount() <= 0) {
						slots[i] = null;
					}
				}
			}
			if (left > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(left);
				leftover.put(n, rest);
			}
		}
		return leftover;
	}

	public boolean contains(Material material) {
		for (int i = 0; i < size; i++) {
			if (slots[i] != null && slots[i].getType() == material) {
				return true;
			}
		}
		return false;
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		int found = 0;
		for (int i = 0; i < size; i++) {
			// A null item throws NullPointerException here, whereas Bukkit returns false for it;
			// an amount of zero or less still comes out true here, as it does in Bukkit.
			if (item.isSimilar(slots[i])) {
				found += slots[i].getAmount();
			}
		}
		return found >= amount;
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < size; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	/** One line a stocked slot, as status and an opened window show them. */
	public String describe() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				text.append("  slot ").append(i).append(": ").append(slots[i]).append('\n');
			}
		}
		return text.toString();
	}
}
