// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's join message.
 */
public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player playerJoined) {
		super(playerJoined);
	}
}
