// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit;

public enum Effect {
	RECORD_PLAY(1005),
	NOTE(0),
	HEART(0);

	private final int id;

	Effect(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
