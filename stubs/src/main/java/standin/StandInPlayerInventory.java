// Stand-in for a Bukkit 1.7.9 server (stubs/): a plain replacement, not a real server.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots, the hotbar first, then the four armour slots 36 to 39 beyond getSize(). */
public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
	private int held;

	public StandInPlayerInventory(String owner) {
		super(36, 4, owner);
	}

	public ItemStack getItemInHand() {
		return slots[held] != null ? slots[held] : new ItemStack(Material.AIR);
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		held = slot;
	}
}
