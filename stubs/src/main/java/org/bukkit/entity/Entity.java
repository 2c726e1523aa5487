// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
	Location getLocation();

	void remove();
}
