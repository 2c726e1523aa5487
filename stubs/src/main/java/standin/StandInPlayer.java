// Stand-in for a Bukkit 1.7.9 server (stubs/): a plain replacement, not a real server.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A player at the console. What it is told is printed at once; what it hears and sees is counted
 * by name until the next status.
 */
public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final Location location;
	private final Set<String> permissions = new HashSet<String>();
	private final StandInPlayerInventory inventory;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final Map<String, Integer> seen = new LinkedHashMap<String, Integer>();
	private final View ownView;
	private View openView;
	private double health = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean sneaking;

	private final Spigot spigot = new Spigot() {
		@Override
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			see("particle " + effect.name());
		}
	};

	/** A window and the player's own inventory below it, raw slots counting the window's first. */
	public static class View extends InventoryView {
		private final Inventory top;
		private final Inventory bottom;
		private final HumanEntity player;

		public View(Inventory top, Inventory bottom, HumanEntity player) {
			this.top = top;
			this.bottom = bottom;
			this.player = player;
		}

		public Inventory getTopInventory() {
			return top;
		}

		public Inventory getBottomInventory() {
			return bottom;
		}

		public HumanEntity getPlayer() {
			return player;
		}

		public ItemStack getItem(int rawSlot) {
			int topSize = top.getSize();
			return rawSlot < topSize ? top.getItem(rawSlot) : bottom.getItem(rawSlot - topSize);
		}
	}

	public StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		inventory = new StandInPlayerInventory(name);
		// The default view's top has no slots here; in CraftBukkit it is the player's 2x2 crafting
		// grid with its result slot.
		ownView = new View(new StandInInventory(0, 0, "container.crafting").heldBy(this), inventory, this);
	}

	private void see(String what) {
		Integer count = seen.get(what);
		seen.put(what, count == null ? 1 : count + 1);
	}

	public void grant(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		// Only exact granted names count here, with no operators, permission defaults or child
		// permissions as Bukkit resolves them.
		return permissions.contains(permission);
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public Location getLocation() {
		return location;
	}

	/** A player is not taken out of the stand-in's world. */
	public void remove() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(inventory.getHeldItemSlot(), item);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	/**
	 * Empty here; CraftBukkit sends the open window's contents to the client again.
	 */
	public void updateInventory() {
	}

	public InventoryView openInventory(Inventory window) {
		// No InventoryOpenEvent is called here, unlike CraftBukkit, so listeners never see the
		// window open.
		openView = new View(window, inventory, this);
		System.out.println(name + " opened the window '" + window.getName() + "' (" + window.getSize() + " slots)");
		System.out.print(((StandInInventory) window).describe());
		return openView;
	}

	public View getOpenInventory() {
		return openView != null ? openView : ownView;
	}

	public boolean hasWindowOpen() {
		return openView != null;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		see("sound " + sound.name());
	}

	public void playEffect(Location loc, Effect effect, int data) {
		see("effect " + effect.name() + " " + data);
	}

	public Spigot spigot() {
		return spigot;
	}

	public double getHealth() {
		return health;
	}

	/** Health 0 kills: the death event, the effects cleared, and back at full health. */
	public void setHealth(double health) {
		// Any value above 0 is stored and any value at or below 0 kills, where CraftBukkit throws
		// IllegalArgumentException outside 0 to the maximum health; health is back at 20 at once,
		// with no respawn step.
		if (health > 0) {
			this.health = health;
			return;
		}
		System.out.println(name + " died");
		server.callEvent(new PlayerDeathEvent(this));
		effects.clear();
		this.health = 20;
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (effects.containsKey(effect.getType()) && !force) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	/** One tick off every potion effect; an effect ends when its time is up. */
	public void tickEffects() {
		for (Iterator<Map.Entry<PotionEffectType, PotionEffect>> it = effects.entrySet().iterator(); it.hasNext();) {
			Map.Entry<PotionEffectType, PotionEffect> entry = it.next();
			PotionEffect effect = entry.getValue();
			if (effect.getDuration() <= 1) {
				it.remove();
			} else {
				entry.setValue(new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
			}
		}
	}

	/** Health, mode, window, effects, what was heard and seen since the last status, and slots. */
	public String status() {
		List<String> lines = new ArrayList<String>();
		lines.add(name + ": health " + health + ", " + gameMode + ", " + (sneaking ? "sneaking" : "not sneaking")
				+ ", window " + (openView != null ? "'" + openView.getTopInventory().getName() + "'" : "none"));
		for (PotionEffect effect : effects.values()) {
			lines.add("  potion " + effect.getType().getName() + " " + effect.getDuration() + " ticks amplifier " + effect.getAmplifier());
		}
		for (Map.Entry<String, Integer> entry : seen.entrySet()) {
			lines.add("  " + entry.getKey() + " x" + entry.getValue());
		}
		seen.clear();
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(line).append('\n');
		}
		return text.append(inventory.describe()).toString();
	}
}
