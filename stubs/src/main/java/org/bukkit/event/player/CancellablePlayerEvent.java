// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in only: the cancel flag that the cancellable player events share. */
abstract class CancellablePlayerEvent extends PlayerEvent implements Cancellable {
	private boolean cancel;

	CancellablePlayerEvent(Player who) {
		super(who);
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
