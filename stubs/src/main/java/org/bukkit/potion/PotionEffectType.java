// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.potion;

/**
 * Unlike Bukkit, the types carry no id and there is no getById or getByName lookup.
 */
public abstract class PotionEffectType {
	public static final PotionEffectType SPEED = new Named("SPEED");
	public static final PotionEffectType SLOW = new Named("SLOW");
	public static final PotionEffectType FAST_DIGGING = new Named("FAST_DIGGING");
	public static final PotionEffectType SLOW_DIGGING = new Named("SLOW_DIGGING");
	public static final PotionEffectType INCREASE_DAMAGE = new Named("INCREASE_DAMAGE");
	public static final PotionEffectType JUMP = new Named("JUMP");
	public static final PotionEffectType CONFUSION = new Named("CONFUSION");
	public static final PotionEffectType REGENERATION = new Named("REGENERATION");
	public static final PotionEffectType DAMAGE_RESISTANCE = new Named("DAMAGE_RESISTANCE");
	public static final PotionEffectType BLINDNESS = new Named("BLINDNESS");
	public static final PotionEffectType NIGHT_VISION = new Named("NIGHT_VISION");
	public static final PotionEffectType HUNGER = new Named("HUNGER");
	public static final PotionEffectType POISON = new Named("POISON");

	public abstract String getName();

	private static final class Named extends PotionEffectType {
		private final String name;

		Named(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
