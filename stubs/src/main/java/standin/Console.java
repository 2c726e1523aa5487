// Stand-in for a Bukkit 1.7.9 server (stubs/): a plain replacement, not a real server.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The console of the stand-in server: loads plugin jars, then reads one verb a line (see the
 * README) and prints what the server and the plugins say.
 */
public class Console {
	private final StandInServer server = new StandInServer();
	private final File workDir;
	private final Map<String, Plugin> commands = new LinkedHashMap<String, Plugin>();
	private final List<File> pending;
	/** Stacks on the ground by the player who stands on them; a pickup is tried every tick. */
	private final Map<GroundItem, StandInPlayer> ground = new LinkedHashMap<GroundItem, StandInPlayer>();
	private boolean stopped;

	/** A dropped stack, there until it is picked up or removed. */
	private static class GroundItem implements Item {
		private final ItemStack stack;
		private final Location location;
		private boolean removed;

		GroundItem(ItemStack stack, Location location) {
			this.stack = stack;
			this.location = location;
		}

		public ItemStack getItemStack() {
			return stack;
		}

		public Location getLocation() {
			return location;
		}

		public void remove() {
			removed = true;
		}
	}

	private final CommandSender consoleSender = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** A server in workDir that loads the plugin jars (or folders of classes) when it starts. */
	public Console(File workDir, File... jars) {
		this.workDir = workDir;
		pending = new ArrayList<File>(Arrays.asList(jars));
		Bukkit.setServer(server);
	}

	public static void main(String[] args) throws Exception {
		File[] jars = new File[args.length];
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]);
		}
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Console console = new Console(new File("."), jars);
		console.start();
		boolean echo = System.console() == null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!console.stopped && (line = in.readLine()) != null) {
			if (echo) {
				System.out.println("> " + line);
			}
			console.execute(line);
		}
		if (!console.stopped) {
			console.stop();
		}
	}

	private void start() throws Exception {
		for (File jar : pending) {
			load(jar);
		}
		pending.clear();
	}

	/** Loads a plugin jar, or a folder of its classes, with its plugin.yml, and enables it. */
	private void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException(jar + " has no plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStream stream = yml.openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(server, description, new File(workDir, "plugins" + File.separator + description.getName()));
		server.addPlugin(plugin);
		// Only the command keys are registered; Bukkit also registers each command's aliases from
		// plugin.yml.
		for (String command : description.getCommands().keySet()) {
			commands.put(command.toLowerCase(), plugin);
		}
		System.out.println("[" + description.getName() + "] Enabling " + description.getFullName());
		try {
			plugin.onEnable();
		} catch (Throwable ex) {
			System.out.println("[SEVERE] Error occurred while enabling " + description.getFullName());
			ex.printStackTrace(System.out);
		}
	}

	/** Disables every plugin; the console then reads no more. */
	public void stop() {
		stopped = true;
		for (Plugin plugin : server.getPlugins()) {
			System.out.println("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
			// Unlike Bukkit, an exception thrown by onDisable is not caught here, so it ends the
			// loop and later plugins stay enabled.
			plugin.onDisable();
		}
	}

	/**
	 * Runs the lines as typed and returns all that was printed meanwhile, the start of the server
	 * included on the first call.
	 */
	public String run(String... lines) throws Exception {
		PrintStream real = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			start();
			for (String line : lines) {
				execute(line);
			}
		} finally {
			System.setOut(real);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	public void execute(String line) {
		String[] words = line.trim().split(" ", 3);
		try {
			switch (words[0]) {
			case "":
				return;
			case "join":
				StandInPlayer joined = server.join(words[1]);
				System.out.println(words[1] + " joined the game");
				server.callEvent(new PlayerJoinEvent(joined));
				return;
			case "tick":
				int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
				for (int i = 0; i < ticks; i++) {
					server.tick();
					for (GroundItem item : new ArrayList<GroundItem>(ground.keySet())) {
						pickUp(ground.get(item), item);
					}
				}
				return;
			case "stop":
				stop();
				return;
			case "perm":
			case "gamemode":
			case "hold":
			case "sneak":
			case "use":
			case "chat":
			case "eat":
			case "pickup":
			case "creative":
			case "click":
			case "craft":
			case "status":
				StandInPlayer player = server.getPlayer(words[1]);
				if (player == null) {
					System.out.println("No player named " + words[1] + " is online");
				} else {
					playerVerb(words[0], player, words.length > 2 ? words[2] : "");
				}
				return;
			default:
				command(consoleSender, line.trim());
			}
		} catch (RuntimeException ex) {
			System.out.println("Cannot do '" + line + "': " + ex);
		}
	}

	private void playerVerb(String verb, StandInPlayer player, String rest) {
		String[] args = rest.split(" ");
		PlayerInventory inventory = player.getInventory();
		if (verb.equals("perm")) {
			player.grant(rest);
		} else if (verb.equals("gamemode")) {
			player.setGameMode(GameMode.valueOf(rest.toUpperCase()));
		} else if (verb.equals("hold")) {
			inventory.setHeldItemSlot(Integer.parseInt(rest));
		} else if (verb.equals("sneak")) {
			player.setSneaking(!player.isSneaking());
			System.out.println(player.getName() + (player.isSneaking() ? " is sneaking" : " stopped sneaking"));
		} else if (verb.equals("use")) {
			server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		} else if (verb.equals("chat")) {
			chat(player, rest);
		} else if (verb.equals("eat")) {
			ItemStack held = player.getItemInHand();
			if (held.getType() == Material.AIR) {
				System.out.println(player.getName() + " has nothing to eat");
				return;
			}
			PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, held);
			server.callEvent(event);
			if (!event.isCancelled()) {
				System.out.println(player.getName() + " ate one of " + held);
				if (held.getAmount() > 1) {
					held.setAmount(held.getAmount() - 1);
				} else {
					inventory.setItem(inventory.getHeldItemSlot(), null);
				}
			}
		} else if (verb.equals("pickup")) {
			GroundItem item = new GroundItem(item(args, 0), player.getLocation());
			ground.put(item, player);
			pickUp(player, item);
			if (ground.containsKey(item)) {
				System.out.println(item.stack + " stays on the ground");
			}
		} else if (verb.equals("creative")) {
			ItemStack stack = item(args, 0);
			InventoryCreativeEvent event = new InventoryCreativeEvent(player.getOpenInventory());
			server.callEvent(event);
			if (!event.isCancelled()) {
				inventory.addItem(stack);
				System.out.println(player.getName() + " took " + stack + " from the creative menu");
			}
		} else if (verb.equals("click")) {
			click(player, Integer.parseInt(rest));
		} else if (verb.equals("craft")) {
			craft(player, args);
		} else {
			System.out.print(player.status());
		}
	}

	/** PlayerPickupItemEvent; the stack goes into the inventory unless cancelled, and stays on the ground unless taken or removed. */
	private void pickUp(StandInPlayer player, GroundItem item) {
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
		server.callEvent(event);
		if (!event.isCancelled()) {
			player.getInventory().addItem(item.stack);
			System.out.println(player.getName() + " picked up " + item.stack);
			item.remove();
		}
		if (item.removed) {
			ground.remove(item);
		}
	}

	private void chat(StandInPlayer player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			server.callEvent(event);
			if (!event.isCancelled()) {
				command(player, event.getMessage().substring(1));
			}
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		server.callEvent(event);
		if (!event.isCancelled()) {
			System.out.println("<" + player.getDisplayName() + "> " + event.getMessage());
		}
	}

	/** A click on a raw slot; a click the handlers leave alone takes a window's stack. */
	private void click(StandInPlayer player, int rawSlot) {
		StandInPlayer.View view = player.getOpenInventory();
		ItemStack current = view.getItem(rawSlot);
		InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, current);
		server.callEvent(event);
		Inventory top = view.getTopInventory();
		if (event.isCancelled() || current == null || rawSlot >= top.getSize()) {
			System.out.println(player.getName() + " clicked slot " + rawSlot + (event.isCancelled() ? " (cancelled)" : ""));
			return;
		}
		top.setItem(rawSlot, null);
		player.getInventory().addItem(current);
		System.out.println(player.getName() + " took " + current + " from the window");
	}

	/** The ingredients, one of each named item, taken from the inventory, matched to a recipe. */
	private void craft(StandInPlayer player, String[] specs) {
		PlayerInventory inventory = player.getInventory();
		List<ItemStack> matrix = new ArrayList<ItemStack>();
		int[] used = new int[inventory.getSize()];
		List<Integer> slots = new ArrayList<Integer>();
		for (int n = 0; n < specs.length; n++) {
			ItemStack wanted = parse(specs[n]);
			int found = -1;
			for (int i = 0; i < inventory.getSize() && found < 0; i++) {
				ItemStack stack = inventory.getItem(i);
				if (stack != null && stack.getType() == wanted.getType() && stack.getDurability() == wanted.getDurability() && stack.getAmount() > used[i]) {
					found = i;
				}
			}
			if (found < 0) {
				System.out.println(player.getName() + " has no " + specs[n] + " to craft with");
				return;
			}
			used[found]++;
			slots.add(found);
			ItemStack one = inventory.getItem(found).clone();
			one.setAmount(1);
			matrix.add(one);
		}
		ShapelessRecipe recipe = server.findRecipe(matrix);
		StandInCraftingInventory grid = new StandInCraftingInventory(matrix.toArray(new ItemStack[0]), recipe);
		StandInPlayer.View view = new StandInPlayer.View(grid, inventory, player);
		if (recipe != null) {
			server.callEvent(new PrepareItemCraftEvent(grid, view, false));
		}
		ItemStack result = grid.getResult();
		if (result == null || result.getType() == Material.AIR) {
			System.out.println("Craft result: air");
			return;
		}
		System.out.println("Craft result: " + result);
		CraftItemEvent event = new CraftItemEvent(view);
		server.callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		for (int slot : slots) {
			ItemStack stack = inventory.getItem(slot);
			if (stack.getAmount() > 1) {
				stack.setAmount(stack.getAmount() - 1);
			} else {
				inventory.setItem(slot, null);
			}
		}
		inventory.addItem(result);
		System.out.println(player.getName() + " crafted " + result);
	}

	/** A plugin's command, or the server's own give. */
	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		Plugin plugin = commands.get(label);
		// Unlike Bukkit, the permission declared for the command in plugin.yml is not checked
		// before onCommand.
		if (plugin != null) {
			Command command = new Command(label) {
				public boolean execute(CommandSender sender, String commandLabel, String[] args) {
					return false;
				}
			};
			try {
				if (!plugin.onCommand(sender, command, label, args)) {
					// Bukkit sends the usage text from plugin.yml, with <command> swapped for the
					// label; this always sends just the slash and label.
					sender.sendMessage("/" + label);
				}
			} catch (Throwable ex) {
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				ex.printStackTrace(System.out);
			}
		} else if (label.equals("give") && args.length >= 2) {
			StandInPlayer target = server.getPlayer(args[0]);
			if (target == null) {
				sender.sendMessage("Can't find player " + args[0]);
				return;
			}
			ItemStack stack = item(args, 1);
			target.getInventory().addItem(stack);
			sender.sendMessage("Given " + stack + " to " + args[0]);
		} else {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
		}
	}

	/** args[index] as ID[:DATA] (or a material name), with args[index + 1] as the amount. */
	private static ItemStack item(String[] args, int index) {
		ItemStack stack = parse(args[index]);
		if (args.length > index + 1) {
			stack.setAmount(Integer.parseInt(args[index + 1]));
		}
		return stack;
	}

	private static ItemStack parse(String text) {
		String[] spec = text.split(":");
		Material material = spec[0].matches("\\d+") ? Material.getMaterial(Integer.parseInt(spec[0])) : Material.valueOf(spec[0].toUpperCase());
		if (material == null) {
			throw new IllegalArgumentException("no item with id " + spec[0]);
		}
		return new ItemStack(material, 1, spec.length > 1 ? Short.parseShort(spec[1]) : 0);
	}
}
