/*
 * Ties each particle kind to a Bukkit Effect and plays it for one viewer through Spigot's
 * per-player playEffect, so this call shows it to that player alone.
 */
package me.lanvirex.drugsxl;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The particles that drug users see, shown through the Spigot particle call to one viewer only.
 */
public enum ParticleEffect {

	NOTE(Effect.NOTE),
	HEART(Effect.HEART);

	private final Effect effect;

	ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	/**
	 * Shows amount particles at the location, spread by the offsets, to the viewer.
	 */
	public void play(Player viewer, Location location, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
		// Nothing here loops over players, so the caller picks each viewer.
		viewer.spigot().playEffect(location, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, 64);
	}
}
