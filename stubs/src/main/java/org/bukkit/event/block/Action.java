// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR,
	RIGHT_CLICK_BLOCK
}
