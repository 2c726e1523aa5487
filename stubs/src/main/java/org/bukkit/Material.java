// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit;

/** Only the items that the plugins and their default configuration name, with their 1.7.9 ids. */
public enum Material {
	AIR(0),
	STONE(1),
	WOOD(5),
	YELLOW_FLOWER(37),
	FLINT_AND_STEEL(259, 1),
	IRON_INGOT(265),
	SULPHUR(289),
	BREAD(297),
	PAPER(339),
	GLOWSTONE_DUST(348),
	INK_SACK(351),
	SUGAR(353),
	PUMPKIN_SEEDS(361),
	BLAZE_ROD(369),
	NETHER_STALK(372),
	EMERALD(388),
	NETHER_STAR(399),
	QUARTZ(406),
	GREEN_RECORD(2257, 1);

	private final int id;
	private final int maxStack;

	Material(int id) {
		this(id, 64);
	}

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
