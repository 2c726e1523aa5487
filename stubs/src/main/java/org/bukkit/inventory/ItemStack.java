// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	@Deprecated
	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/** A copy: changing it changes nothing until it is set back. Air has none. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? new StandInItemMeta() : meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * Unlike Bukkit, never checks that the meta suits the material and always returns true.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null || ((StandInItemMeta) itemMeta).isEmpty() ? null : itemMeta.clone();
		return true;
	}

	/** Equal in all but the amount. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && stack.type == type && stack.durability == durability
				&& (meta == null ? stack.meta == null : meta.equals(stack.meta));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemStack && isSimilar((ItemStack) obj) && ((ItemStack) obj).amount == amount;
	}

	/**
	 * Unlike Bukkit, leaves out the amount and meta.
	 */
	@Override
	public int hashCode() {
		return type.hashCode() * 31 + durability;
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	/**
	 * Unlike Bukkit's ItemStack{...} form, prints id:damage xamount, then name and lore.
	 */
	@Override
	public String toString() {
		String text = type.getId() + ":" + durability + " x" + amount;
		if (meta != null && meta.hasDisplayName()) {
			text += " name=" + meta.getDisplayName();
		}
		if (meta != null && meta.hasLore()) {
			text += " lore=" + meta.getLore();
		}
		return text;
	}
}
