// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Damageable {
	boolean addPotionEffect(PotionEffect effect, boolean force);

	boolean hasPotionEffect(PotionEffectType type);

	void removePotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();
}
