// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.potion;

public abstract class PotionEffectType {
	public static final PotionEffectType SPEED = new Named(1, "SPEED");
	public static final PotionEffectType SLOW = new Named(2, "SLOW");
	public static final PotionEffectType FAST_DIGGING = new Named(3, "FAST_DIGGING");
	public static final PotionEffectType SLOW_DIGGING = new Named(4, "SLOW_DIGGING");
	public static final PotionEffectType INCREASE_DAMAGE = new Named(5, "INCREASE_DAMAGE");
	public static final PotionEffectType JUMP = new Named(8, "JUMP");
	public static final PotionEffectType CONFUSION = new Named(9, "CONFUSION");
	public static final PotionEffectType REGENERATION = new Named(10, "REGENERATION");
	public static final PotionEffectType DAMAGE_RESISTANCE = new Named(11, "DAMAGE_RESISTANCE");
	public static final PotionEffectType BLINDNESS = new Named(15, "BLINDNESS");
	public static final PotionEffectType NIGHT_VISION = new Named(16, "NIGHT_VISION");
	public static final PotionEffectType HUNGER = new Named(17, "HUNGER");
	public static final PotionEffectType POISON = new Named(19, "POISON");

	private final int id;

	protected PotionEffectType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public abstract String getName();

	@Override
	public String toString() {
		return getName();
	}

	private static final class Named extends PotionEffectType {
		private final String name;

		Named(int id, String name) {
			super(id);
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
