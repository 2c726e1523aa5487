// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
	String getDisplayName();

	boolean isSneaking();

	void setSneaking(boolean sneak);

	void updateInventory();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playEffect(Location loc, Effect effect, int data);

	Spigot spigot();

	/** The Spigot additions; the server's player overrides what it supports. */
	class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
