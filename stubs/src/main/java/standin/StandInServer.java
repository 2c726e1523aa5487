// Stand-in for a Bukkit 1.7.9 server (stubs/): a plain replacement, not a real server.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** The server and its plugin manager: players, plugins, listeners, recipes and the clock. */
public class StandInServer implements Server, PluginManager {
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Object[]> listeners = new ArrayList<Object[]>();
	private final List<ShapelessRecipe> recipes = new ArrayList<ShapelessRecipe>();
	private final StandInScheduler scheduler = new StandInScheduler();

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public StandInPlayer getPlayer(String name) {
		return players.get(name);
	}

	/** A player who joins again comes back with the inventory they had. */
	public StandInPlayer join(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new StandInPlayer(this, name, new Location(null, 10 * players.size(), 64, 0)));
		}
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public StandInScheduler getScheduler() {
		return scheduler;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is accepted here, whereas Bukkit throws IllegalArgumentException when the size
		// is not a multiple of 9.
		return new StandInInventory(size, 0, title).heldBy(owner);
	}

	/** Keeps a copy, as a server turns the recipe into its own. */
	public boolean addRecipe(Recipe recipe) {
		// Shaped and furnace recipes are refused with false here, whereas Bukkit registers them as
		// well.
		if (!(recipe instanceof ShapelessRecipe)) {
			return false;
		}
		recipes.add(copy((ShapelessRecipe) recipe));
		return true;
	}

	private static ShapelessRecipe copy(ShapelessRecipe recipe) {
		ShapelessRecipe copy = new ShapelessRecipe(recipe.getResult());
		for (ItemStack ingredient : recipe.getIngredientList()) {
			copy.addIngredient(ingredient.getType(), ingredient.getDurability());
		}
		return copy;
	}

	/**
	 * A new copy of the registered recipe whose ingredients are the given items, each matched by
	 * type and data (data 32767 matches any); null when none is.
	 */
	public ShapelessRecipe findRecipe(List<ItemStack> items) {
		for (ShapelessRecipe recipe : recipes) {
			List<ItemStack> left = new ArrayList<ItemStack>(items);
			boolean all = recipe.getIngredientList().size() == items.size();
			for (ItemStack ingredient : recipe.getIngredientList()) {
				ItemStack match = null;
				for (ItemStack item : left) {
					if (item.getType() == ingredient.getType() && (ingredient.getDurability() == Short.MAX_VALUE || item.getDurability() == ingredient.getDurability())) {
						match = item;
						break;
					}
				}
				all &= left.remove(match);
			}
			if (all) {
				return copy(recipe);
			}
		}
		return null;
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public List<Plugin> getPlugins() {
		return new ArrayList<Plugin>(plugins.values());
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		Method[] methods = listener.getClass().getMethods();
		// Handlers run in method-name order, listeners in registration order, ignoring
		// EventPriority and ignoreCancelled; only public methods are found, whereas Bukkit also
		// takes the class's declared private ones.
		Arrays.sort(methods, new Comparator<Method>() {
			public int compare(Method a, Method b) {
				return a.getName().compareTo(b.getName());
			}
		});
		for (Method method : methods) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				listeners.add(new Object[] {listener, plugin, method});
			}
		}
	}

	/** Calls every handler whose parameter type the event is an instance of. */
	public void callEvent(Event event) {
		for (Object[] handler : listeners) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException ex) {
					System.out.println("[SEVERE] Could not pass event " + event.getEventName() + " to " + ((Plugin) handler[1]).getDescription().getFullName());
					ex.getCause().printStackTrace(System.out);
				} catch (IllegalAccessException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
	}

	/** One tick: potion effects count down, then the tasks due run. */
	public void tick() {
		for (StandInPlayer player : players.values()) {
			player.tickEffects();
		}
		scheduler.tick();
	}
}
