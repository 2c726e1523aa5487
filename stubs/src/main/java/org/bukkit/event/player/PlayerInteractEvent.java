// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends CancellablePlayerEvent {
	private final Action action;
	private final ItemStack item;

	public PlayerInteractEvent(Player who, Action action, ItemStack item) {
		super(who);
		this.action = action;
		this.item = item;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}
}
