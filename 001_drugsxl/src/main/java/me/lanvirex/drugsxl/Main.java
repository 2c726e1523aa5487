/*
 * Adds configurable drug items to a Bukkit server: onEnable loads config.yml into fields, builds
 * named item templates and crafting recipes, and starts repeating tasks, and the event handlers
 * then rename matching items, apply potion effects when a sneaking player right-clicks one,
 * distort chat, and run an emerald-priced shop window. In automatic mode an item counts as a drug
 * by type and data value and inventories are rescanned to rename it; otherwise the player crafts
 * the raw item into a named drug. Per-player state lives in the drug sets (who is currently
 * affected), pslur (which chat distortion applies) and lastAcid (where acid was last taken). Use
 * handlers add to that state, and delayed scheduler tasks, death and the caffeine cure remove from
 * it. Nearly every handler reads fields that onEnable fills, so they rely on onEnable having run.
 */
package me.lanvirex.drugsxl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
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
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public final class Main extends JavaPlugin implements Listener {

	HashSet<Player> pAFK;
	/**
	 * Players currently under meth: onPlayerUse adds a player, a delayed task removes them when
	 * the quality's duration ends, and the meth particle timers stop themselves once the player is
	 * gone. Like the other drug sets below it is created in onEnable as a ConcurrentHashMap key
	 * set, so it is null before then.
	 */
	Set<Player> pMeth;
	/**
	 * Cocaine users: added on use, removed 2400 ticks later, on death, or by a caffeine pill.
	 */
	Set<Player> pCoke;
	/**
	 * Weed users: added only after the paper and flint and steel check passes, removed after 2400
	 * ticks, on death or by caffeine.
	 */
	Set<Player> pWeed;
	/**
	 * Ecstasy users; the heart-particle timer in onEnable reads this set every tick and draws
	 * hearts for each member.
	 */
	Set<Player> pLoveDrug;
	/**
	 * Caffeine users during the 600-tick good phase; the delayed burnout task only applies the bad
	 * effect if the player is still in this set when it fires.
	 */
	Set<Player> pCaffeine;
	/**
	 * Acid users; the sound timer in onEnable plays trip sounds to each member twice a second.
	 */
	Set<Player> pAcid;
	/**
	 * Meridiem users, removed by a runTaskLater 2400 ticks after use, on death or by caffeine.
	 */
	Set<Player> pMeridiem;
			
	/**
	 * Display names read from Drugs.<DRUG>.name, with &-colour codes turned into section-sign
	 * codes in onEnable. In recipe mode an item counts as a drug only when its display name equals
	 * one of these strings exactly, colour codes included.
	 */
	String cocaine;
	String meth;
	String weed;
	String ecstasy;
	String caffeine;
	String acid;
	String cyanide;
	String meridiem;
	
	/**
	 * Messages shown when the use handler finds a required accessory missing: flint and steel plus
	 * an iron ingot for meth, paper plus flint and steel for weed, and a blaze rod for meridiem.
	 */
	String meth_error;
	String weed_error;
	String meridiem_error;
	
	/**
	 * Sent instead of applying a drug while the player is still in that drug's set; the cyanide
	 * text is sent while the player has any poison effect, whatever caused it.
	 */
	String cocaine_toohigh;
	String meth_toohigh;
	String weed_toohigh;
	String ecstasy_toohigh;
	String caffeine_toohigh;
	String acid_toohigh;
	String cyanide_toohigh;
	String meridiem_toohigh;
	
	/**
	 * Success messages, each sent in gray after the drug has been applied.
	 */
	String cocaine_message;
	String meth_message;
	String weed_message;
	String ecstasy_message;
	String caffeine_message;
	String acid_message;
	String cyanide_message;
	String meridiem_message;

	/**
	 * Get-permissions: a player needs the matching one before a held or picked-up item is renamed,
	 * and before the matching crafting result is shown in the grid.
	 */
	String cocaine_permission;
	String meth_permission;
	String weed_permission;
	String ecstasy_permission;
	String caffeine_permission;
	String acid_permission;
	String cyanide_permission;
	String meridiem_permission;
	
	/**
	 * Title of the quick shop window; onClickInv treats any holderless top inventory with exactly
	 * this title as the shop.
	 */
	String window_title;
		
	/**
	 * Cocaine's value is placed inside a regex character class in onPlayerChat and weed's value
	 * replaces every whitespace character; ecs through ecs7 hold the first eight entries of the
	 * ecstasy list, ecs being index 0.
	 */
	String cocaine_slurtext;
	String weed_slurtext;
	String ecs;
	String ecs1;
	String ecs2;
	String ecs3;
	String ecs4;
	String ecs5;
	String ecs6;
	String ecs7;
		
	/**
	 * Use-permissions, checked in onPlayerUse together with sneaking before a drug is taken.
	 */
	String cocaine_usepermission;
	String meth_usepermission;
	String weed_usepermission;
	String ecstasy_usepermission;
	String caffeine_usepermission;
	String acid_usepermission;
	String cyanide_usepermission;
	String meridiem_usepermission;

	/**
	 * shop_permission guards both opening the shop and every purchase click; acid_trip is expected
	 * to be 'good' or 'bad' and picks the acid sound set.
	 */
	String shop_permission;
	String acid_trip;
	
	/**
	 * Permission needed for the poisoned bread recipe to show a result in onPlayerPrepareCraft.
	 */
	String poison_breadpermission;
	
	/**
	 * Short aliases for the potion types used by the effect methods; amplifiers passed with them
	 * are zero-based, so an amplifier of 5 gives level VI.
	 */
	final PotionEffectType NAUSEA = PotionEffectType.CONFUSION;
	final PotionEffectType SPEED = PotionEffectType.SPEED;
	final PotionEffectType RES  = PotionEffectType.DAMAGE_RESISTANCE;
	final PotionEffectType REGEN  = PotionEffectType.REGENERATION;
	final PotionEffectType HUNGER  = PotionEffectType.HUNGER;
	final PotionEffectType STR = PotionEffectType.INCREASE_DAMAGE;
	final PotionEffectType JUMP = PotionEffectType.JUMP;
	final PotionEffectType SLOW = PotionEffectType.SLOW;
	final PotionEffectType SLOWD = PotionEffectType.SLOW_DIGGING;
	final PotionEffectType POISON = PotionEffectType.POISON;
	final PotionEffectType BLIND = PotionEffectType.BLINDNESS;
	final PotionEffectType NVISION = PotionEffectType.NIGHT_VISION;
	final PotionEffectType HASTE = PotionEffectType.FAST_DIGGING;

	/**
	 * Recipe templates kept so onPlayerPrepareCraft can compare the recipe being prepared with
	 * each one. onEnable builds bread_recipe in both modes and the rest only when automatic drugs
	 * are off.
	 */
	ShapelessRecipe cocaine_recipe;
	ShapelessRecipe weed_recipe;
	ShapelessRecipe ecstasy_recipe;
	ShapelessRecipe caffeine_recipe;
	ShapelessRecipe acid_recipe;
	ShapelessRecipe cyanide_recipe;
	ShapelessRecipe meridiem_recipe;
	ShapelessRecipe bread_recipe;

	/**
	 * One meth recipe per quality, each producing a named meth stack whose lore line comes from
	 * the Meth array.
	 */
	ShapelessRecipe cheapmeth_recipe;
	ShapelessRecipe badmeth_recipe;
	ShapelessRecipe okmeth_recipe;
	ShapelessRecipe finemeth_recipe;
	ShapelessRecipe expensivemeth_recipe;
	ShapelessRecipe qualitymeth_recipe;
	
	/**
	 * Raw list from Drugs.ECSTASY.slur-text; onEnable casts its first eight entries to String, so
	 * a list shorter than eight entries throws while the plugin is enabling.
	 */
	List<?> ecstasy_slurtext;
	
	
	/**
	 * Configured item ids, turned into materials with Material.getMaterial wherever a drug is
	 * recognised or created.
	 */
	int cocaine_id;
	int meth_id;
	int weed_id;
	int ecstasy_id;
	int caffeine_id;
	int acid_id;
	int cyanide_id;
	int meridiem_id;
	
	/**
	 * Configured data values, compared with getDurability(); onEnable stores them after a (short)
	 * cast, so 65537 in the config becomes 1.
	 */
	int cocaine_data;
	int meth_data;
	int weed_data;
	int ecstasy_data;
	int caffeine_data;
	int acid_data;
	int cyanide_data;
	int meridiem_data;
	
	/**
	 * Emerald cost of one 64-stack from the shop, also printed into the shop item's lore.
	 */
	int cocaine_price;
	int meth_price;
	int weed_price;
	int ecstasy_price;
	int caffeine_price;
	int acid_price;
	int cyanide_price;
	int meridiem_price;
	
	int pipe_id;
	int pipe_data;
	int paper_id;
	int paper_data;
	int lighter_id;
	int lighter_data;
	int straw_id;
	int straw_data;
	
	/**
	 * Accessory prices: pipe_price charges the iron ingot slot 21, paper_price both paper slots 12
	 * and 14, lighter_price slot 13, straw_price the blaze rod slot 23.
	 */
	int pipe_price;
	int paper_price;
	int lighter_price;
	int straw_price;
	
	/**
	 * auto chooses automatic mode over recipe mode and quick_drugs turns the shop on; each slur
	 * flag gates one chat distortion and each nausea flag the extra confusion effect in the
	 * matching effect method.
	 */
	boolean auto;
	boolean quick_drugs;
	boolean cocaine_slur;
	boolean meth_slur;
	boolean weed_slur;
	boolean ecstasy_slur;
	boolean caffeine_slur;
	boolean acid_slur;
	boolean meridiem_slur;
	boolean cocaine_nausea;
	boolean meth_nausea;
	boolean weed_nausea;
	boolean cyanide_nausea;
	boolean ecstasy_nausea;
	boolean acid_nausea;
	boolean meridiem_nausea;
	boolean caffeine_nausea;
	
	/**
	 * Last drug taken per player as a key ('none', 'meth', 'coke', 'weed', 'caffeine', 'ecstasy',
	 * 'acid' or 'meridiem') that selects the chat distortion. It is reset to 'none' only when the
	 * player is in no drug set, by the chat handler or the heart timer.
	 */
	Map<Player, String> pslur = new ConcurrentHashMap<Player, String>();
	/**
	 * Where the player last took acid, seeded with the join location in automatic mode; the
	 * good-trip task and the caffeine cure play a RECORD_PLAY effect with data 0 at this location.
	 */
	HashMap<Player, Location> lastAcid = new HashMap<Player, Location>();

	/**
	 * Item templates built in onEnable: the renamed stacks and the six meth qualities are recipe
	 * results, and poison_bread is what onPlayerEat compares eaten items against.
	 */
	ItemStack cocaine_renamed;
	ItemStack bad_meth;
	ItemStack cheap_meth;
	ItemStack ok_meth;
	ItemStack fine_meth;
	ItemStack expensive_meth;
	ItemStack quality_meth;
	ItemStack weed_renamed;
	ItemStack ecstasy_renamed;
	ItemStack caffeine_renamed;
	ItemStack acid_renamed;
	ItemStack cyanide_renamed;
	ItemStack meridiem_renamed;
	ItemStack poison_bread;
	
	/**
	 * Captured when the plugin object is constructed and used for its scheduler throughout.
	 */
	Server server = Bukkit.getServer();
	Plugin plugin = Bukkit.getPluginManager().getPlugin("Main");

	/**
	 * Default ecstasy emoticons; eight entries, matching the eight fields ecs to ecs7 that
	 * onEnable fills from the list.
	 */
	String[] ecstasylist = {":)", ":D", "(:", ":3", "c:", "<3", "<333", "<33333"};

	/**
	 * Meth qualities from worst to best: index 0 to 5 pairs with badmeth_effect through
	 * qualitymeth_effect. Index 2 is the lore given to unlabelled meth and index 5 the lore on
	 * shop meth; the use handler compares the first lore line with these exact strings, colour
	 * codes included.
	 */
	String[] Meth = {"§cBad Quality", "§bCheap Quality", "§7OK Quality", "§9Fine Quality", "§eExpensive Quality", "§aVery Good Quality"};
	
	RecipeUtil ut = new RecipeUtil();

	/**
	 * Writes the help header and default values into the plugin configuration and saves it. With
	 * copyDefaults(true), keys missing from config.yml are filled from these defaults while values
	 * already set by the server owner are kept, so every read in onEnable finds a value for these
	 * paths.
	 */
	public void loadConfiguration() {
		
		System.out.println("[DrugsXL] Loading config file...");
		
		// The header text ends up at the top of the saved config.yml.
		getConfig().options().header("This is what people call a COMMENT. Comments are ignored by bukkit, so I can write whatever I want!\r\n" + 
				"\n" +
				 "Hi! Thanks for downloading this plugin! As you can see, \n" + 
				 "this plugin has pretty awesome stuff. You probably came here to change some values and\n" + 
				 "stuff. Well, you came to the right place. \n" + 
				 "\n" + 
				 "The 'automatic-drugs' field (which is under 'settings') is probably the most important. It's whether or not you want your drugs to automatically rename/be usable.\n" + 
				 "This is useful for servers who want the ability to have, for example, Cactus Green, AND Marijuana.\n" + 
				 "This field's default value is true. Set it to false if you want to disable it.\n" + 
				 "When disabled, you simply have to put the drug's item in a crafting table. It will turn it into a real, renamed, usable drug.\n" +
				 "\n" + 
				 "The 'acid-trip' field (which is under 'settings') is the kind of trip you want Acid to have. It takes either 'good', or 'bad'.\n" +
				 "\n" + 
				 "The 'enabled' field (which is under 'quick-drug-shop', which is under 'settings') is whether or not you want a shop pop up when right clicking (and sneaking) with a emerald in your hand!\n" + 
				 "This quick shop will substract emerald from your inventory depending on which drug you bought. If you're in creative, it will not cost any emeralds.\n" + 
				 "Its default value is false. Set it to true to enable it.\n" + 
				 "\n" + 
				 "The 'window-title' field (which is under 'quick-drug-shop', which is under 'settings') is the title of the Quick Drug Shop window.\n" + 
				 "It will not come in effect if the quick drug shop is disabled.\n" + 
				 "Its default value is 'Quick Drug Shop'." + 
				 "The 'permission' field (which is under 'quick-drugs-shop', which is under 'settings') is the permission you need to open the Quick Drug Shop.\n" +
				 "\n" + 
				 "The 'price' field under accessories is how much it costs to buy some in the Quick Drug Shop." + 
				 "The 'poison-bread-permission' field, which is under settings, is the permission required to poison bread with cyanide.\n" + 
				 "\n" +
				 "The 'name' field is where you set a drug's name!\n" + 
				 "Example: &2Marijuana\n" + 
				 "\n" + 
				 "The 'message' field is what is sent to you when you used a drug!\n" + 
				 "Example: \"You just smoked some Marijuana!\"\n" + 
				 "\n" + 
				 "The 'error' field is the error sent to you when you don't have the required materials to use that drug.\n" + 
				 "This only applies to Meth, Weed, and Meridiem.\n" + 
				 "Example: \"You need a flint and steel to smoke this!\"\n" + 
				 "\n" + 
				 "The 'tooHigh' field is the message sent to you when you try to take a drug that you're still under the influence of.\n" + 
				 "Example: \"You're too high to smoke Marijuana!\"\n" + 
				 "\n" + 
				 "The 'price' field is how many emeralds it costs to get a stack of this drug with the Quick Drug Shop.\n" + 
				 "\n" + 
				 "The 'nausea' field is whether or not nausea is enabled for this drug. true or false." + 
				 "The 'use-permission' field is the permission a user is required to have before using this drug.\n" + 
				 "Example: drugsxl.use.marijuana\n" + 
				 "\n" + 
				 "The 'get-permission' field is the permission a user is required to have before creating a drug with a crafting table, or getting\n" +
				 "the drug automatically renamed in his hands.\n" + 
				 "Example: drugsxl.get.marijuana\n" + 
				 "\n" + 
				 "The 'burntOut' field, which only applies to Caffeine Pills, is the message given to the Player when he's burnt out.\n" + 
				 "Example: \"You're burnt out!\"\n" + 
				 "\n" + 
				 "The 'slur' field, which doesn't apply to Cyanide, is whether or not you want this drug to affect your chat text. If you need to see this in action,\n" + 
				 "then simply head over to the plugin page and read about it, or click on the video plugin review!\n" + 
				 "It will be set to true by default. Set it to false if you want to disable it.\n" + 
				 "\n" + 
				 "The 'slur-text' field, which only applies to Marijuana, Cocaine, and Ecstasy, is the kind of speech slurs you want.\n" + 
				 "Each drug have a different kind of speech slur, so the input isn't the same for all of them.\n" + 
				 "\n" + 
				 "Marijuana's slur-text is simply a word, or a phrase. By default, it's '.. uh.. ', and it will replace all spaces with this piece of text.\n" + 
				 "\n" + 
				 "Cocaine's slur-text is multiple characters. Those are the characters you want to replace with &k (magical text). By default, it's set to 0-9aeiouyAEIOUY.\n" + 
				 "This means that every number and all vowels will be affected by the &k text. If you know Java Regex, you can use it.\n" + 
				 "If you wanted to use the whole alphabet, you could do a-z. It's recommended you just list out all the letters, though.\n" + 
				 "Cocaine's slur letters are CASE SENSITIVE! So don't forget to put the upper case versions of your added letters!\n" + 
				 "Note: Do NOT put special characters in Cocaine's speech slur list!\n" + 
				 "\n" + 
				 "Ecstasy's slur-text is simply a list of emoticons. Yes, that sounds silly, but that's what Ecstasy's slur is.\n" + 
				 "To make a list of emoticons, you need to simply use a list format. Like this:\n" + 
				 "slur-text:\n" + 
				 "- ':D'\n" + 
				 "- '(:'\n" + 
				 "- 'You can use text'\n" + 
				 "- 'if you're feeling fancy'\n" + 
				 "- 'just never'\n" + 
				 "- 'add new items'\n" + 
				 "- 'they will not come in action'\n" + 
				 "- 'only the 8 first. (counting 0 to 7)'\n" + 
				 "That's simply it! Ecstasy will randomly put these emoticons before, and after the user's text if they're on ecstasy.\n" + 
				 "When changing text in ecstasy, always put 'single quotes' around it. It will ensure safety. If not, you will most likely\n" +
				 "get 'null' instead of your emoticon.\n" + 
				 "\n" + 
				 "The 'item-id' field is the ITEM ID for the said drug.\n" + 
				 "The 'item-data' field is a bit more complicated. It's the item's data.\n" + 
				 "Usually, 'data' stays at 0. But, on some items, like dyes, wood, and leaves, they will have a value.\n" + 
				 "If you're familiar with worldedit, then you'll understand what I mean. See, let's say I wanted some birch wood plank as my drug.\n" + 
				 "I would put this:\n" + 
				 "item-id: 5\n" + 
				 "item-data: 2\n" + 
				 "The DATA would be 2, because it's the second item of the wooden planks family.\n" +
				 "It's the same as saying in worldedit '//set 5:2'\n" + 
				 "If you want to find out an item's data value/id, go in Minecraft and press F3+H. It will show a item's information.\n" + 
				 "While having that special mode on, hover over an item. Besides the name it will show its information like so:\n" + 
				 "Birch Wood Planks (#0005/2)\n" + 
				 "What comes after the slash is the data value. If you're still confused, go Google 'item data values'.\n" + 
				 "\n");
		
		// Global settings: mode, acid trip kind, shop switch, shop title and shop permission.
		getConfig().addDefault("Settings.automatic-drugs", true);
		getConfig().addDefault("Settings.acid-trip", "bad");
		getConfig().addDefault("Settings.quick-drug-shop.enabled", true);
		getConfig().addDefault("Settings.quick-drug-shop.window-title", "Quick Drug Shop");
		getConfig().addDefault("Settings.quick-drug-shop.permission", "drugsxl.shop");
		
		// Accessory prices are read in onEnable into pipe_price, paper_price, lighter_price and
		// straw_price.
		getConfig().addDefault("Settings.accessories.meth-pipe.price", 5);
		getConfig().addDefault("Settings.accessories.paper.price", 5);
		getConfig().addDefault("Settings.accessories.lighter.price", 5);
		getConfig().addDefault("Settings.accessories.golden-straw.price", 15);

		getConfig().addDefault("Settings.poison-bread-permission", "drugsxl.poisonbread");
		
		// Names may use &-codes; onEnable turns them into section-sign codes before they are
		// compared with item display names.
		getConfig().addDefault("Drugs.METH.name", "&5Methamphetamine");
		getConfig().addDefault("Drugs.COCAINE.name", "&bCocaine");
		getConfig().addDefault("Drugs.MERIDIEM.name", "&eMeridiem");
		getConfig().addDefault("Drugs.MARIJUANA.name", "&2Marijuana");
		getConfig().addDefault("Drugs.CAFFEINE.name", "&cCaffeine");
		getConfig().addDefault("Drugs.ECSTASY.name", "&dEcstasy");
		getConfig().addDefault("Drugs.CYANIDE.name", "&8Cyanide");
		getConfig().addDefault("Drugs.ACID.name", "&6Acid");
		
		getConfig().addDefault("Drugs.METH.message", "You smoked some Methamphetamine!");
		getConfig().addDefault("Drugs.COCAINE.message", "You snorted some Cocaine!");
		getConfig().addDefault("Drugs.MERIDIEM.message", "You snorted some Meridiem!");
		getConfig().addDefault("Drugs.MARIJUANA.message", "You smoked some Marijuana!");
		getConfig().addDefault("Drugs.CAFFEINE.message", "You swallowed some Caffeine Pills!");
		getConfig().addDefault("Drugs.ECSTASY.message", "You swallowed some Ecstasy!");
		getConfig().addDefault("Drugs.CYANIDE.message", "You swallowed a Cyanide Pill!");
		getConfig().addDefault("Drugs.ACID.message", "You took some Acid!");

		// Only meth, weed and meridiem have an accessory check, so only they get an error text.
		getConfig().addDefault("Drugs.METH.error", "You need a lighter and an iron ingot to smoke Methamphetamine.");
		getConfig().addDefault("Drugs.MARIJUANA.error", "You need a lighter and a paper to smoke Marijuana.");
		getConfig().addDefault("Drugs.MERIDIEM.error", "You need a golden straw to snort Meridiem.");

		getConfig().addDefault("Drugs.METH.tooHigh", "You're too high to smoke Methamphetamine.");
		getConfig().addDefault("Drugs.COCAINE.tooHigh", "You're too high to snort Cocaine.");
		getConfig().addDefault("Drugs.MERIDIEM.tooHigh", "You're too high to snort Meridiem.");
		getConfig().addDefault("Drugs.MARIJUANA.tooHigh", "You're too high to smoke Marijuana.");
		getConfig().addDefault("Drugs.CAFFEINE.tooHigh", "You're too hyper to swallow Caffeine Pills.");
		getConfig().addDefault("Drugs.ECSTASY.tooHigh", "You're too high to swallow Ecstasy Pills.");
		getConfig().addDefault("Drugs.CYANIDE.tooHigh", "You're already poisoned.");
		getConfig().addDefault("Drugs.ACID.tooHigh", "You're too tripped out to take Acid.");
		
		// Each price is the emerald cost of one 64-stack in the shop.
		getConfig().addDefault("Drugs.METH.price", 15);
		getConfig().addDefault("Drugs.COCAINE.price", 15);
		getConfig().addDefault("Drugs.MERIDIEM.price", 20);
		getConfig().addDefault("Drugs.MARIJUANA.price", 5);
		getConfig().addDefault("Drugs.CAFFEINE.price", 1);
		getConfig().addDefault("Drugs.ECSTASY.price", 10);
		getConfig().addDefault("Drugs.CYANIDE.price", 5);
		getConfig().addDefault("Drugs.ACID.price", 20);
		
		getConfig().addDefault("Drugs.METH.nausea", true);
		getConfig().addDefault("Drugs.COCAINE.nausea", true);
		getConfig().addDefault("Drugs.MERIDIEM.nausea", true);
		getConfig().addDefault("Drugs.MARIJUANA.nausea", true);
		getConfig().addDefault("Drugs.CAFFEINE.nausea", false);
		getConfig().addDefault("Drugs.ECSTASY.nausea", true);
		getConfig().addDefault("Drugs.CYANIDE.nausea", false);
		getConfig().addDefault("Drugs.ACID.nausea", true);
			
		getConfig().addDefault("Drugs.METH.use-permission", "drugsxl.use.meth");
		getConfig().addDefault("Drugs.COCAINE.use-permission", "drugsxl.use.cocaine");
		getConfig().addDefault("Drugs.MERIDIEM.use-permission", "drugsxl.use.meridiem");
		getConfig().addDefault("Drugs.MARIJUANA.use-permission", "drugsxl.use.marijuana");
		getConfig().addDefault("Drugs.CAFFEINE.use-permission", "drugsxl.use.caffeine");
		getConfig().addDefault("Drugs.ECSTASY.use-permission", "drugsxl.use.ecstasy");
		getConfig().addDefault("Drugs.CYANIDE.use-permission", "drugsxl.use.cyanide");
		getConfig().addDefault("Drugs.ACID.use-permission", "drugsxl.use.acid");
		
		getConfig().addDefault("Drugs.METH.get-permission", "drugsxl.get.meth");
		getConfig().addDefault("Drugs.COCAINE.get-permission", "drugsxl.get.cocaine");
		getConfig().addDefault("Drugs.MERIDIEM.get-permission", "drugsxl.get.meridiem");
		getConfig().addDefault("Drugs.MARIJUANA.get-permission", "drugsxl.get.marijuana");
		getConfig().addDefault("Drugs.CAFFEINE.get-permission", "drugsxl.get.caffeine");
		getConfig().addDefault("Drugs.ECSTASY.get-permission", "drugsxl.get.ecstasy");
		getConfig().addDefault("Drugs.CYANIDE.get-permission", "drugsxl.get.cyanide");
		getConfig().addDefault("Drugs.ACID.get-permission", "drugsxl.get.acid");
		
		// Cyanide has no slur key, so it never changes chat.
		getConfig().addDefault("Drugs.METH.slur", true);
		getConfig().addDefault("Drugs.COCAINE.slur", true);
		getConfig().addDefault("Drugs.MERIDIEM.slur", true);
		getConfig().addDefault("Drugs.MARIJUANA.slur", true);
		getConfig().addDefault("Drugs.CAFFEINE.slur", true);
		getConfig().addDefault("Drugs.ECSTASY.slur", true);
		getConfig().addDefault("Drugs.ACID.slur", true);
		
		// Cocaine's text is placed inside a regex character class, so ranges like 0-9 work; weed's
		// text is used as the replacement in replaceAll.
		getConfig().addDefault("Drugs.COCAINE.slur-text", "0-9aeiouyAEIOUY");
		getConfig().addDefault("Drugs.MARIJUANA.slur-text", ".. uh.. ");
		// The ecstasy default is stored as a YAML list built from ecstasylist.
		getConfig().addDefault("Drugs.ECSTASY.slur-text", Arrays.asList(ecstasylist));		
		getConfig().addDefault("Drugs.CAFFEINE.burntOut", "You're burnt out!");
		
		// Item id and data pairs; an item is recognised as a drug when its type is
		// Material.getMaterial(id) and its getDurability() equals the data value.
		getConfig().addDefault("Drugs.METH.item-id", 406);
		getConfig().addDefault("Drugs.METH.item-data", 0);
		
		getConfig().addDefault("Drugs.COCAINE.item-id", 353);
		getConfig().addDefault("Drugs.COCAINE.item-data", 0);
		
		getConfig().addDefault("Drugs.MERIDIEM.item-id", 348);
		getConfig().addDefault("Drugs.MERIDIEM.item-data", 0);
		
		getConfig().addDefault("Drugs.MARIJUANA.item-id", 351);
		getConfig().addDefault("Drugs.MARIJUANA.item-data", 2);
		
		getConfig().addDefault("Drugs.CAFFEINE.item-id", 351);
		getConfig().addDefault("Drugs.CAFFEINE.item-data", 3);
		
		getConfig().addDefault("Drugs.ECSTASY.item-id", 351);
		getConfig().addDefault("Drugs.ECSTASY.item-data", 9);
		
		getConfig().addDefault("Drugs.CYANIDE.item-id", 351);
		getConfig().addDefault("Drugs.CYANIDE.item-data", 5);
		
		getConfig().addDefault("Drugs.ACID.item-id", 351);
		getConfig().addDefault("Drugs.ACID.item-data", 14);
		
		// copyDefaults must be set before saveConfig, otherwise the defaults stay in memory and
		// the saved file lacks the missing keys.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		System.out.println("[DrugsXL] Done!");
		
	}
	
	//---------------------Potions----------------------//

	public void cocaine_effect(Player player) {
		// Durations are in ticks at 20 per second, so 2400 is two minutes; the true argument
		// forces each effect over an existing effect of the same type.
		player.addPotionEffect(new PotionEffect(JUMP, 2400, 5), true);
		player.addPotionEffect(new PotionEffect(SPEED, 2400, 5), true);
		player.addPotionEffect(new PotionEffect(HASTE, 2400, 5), true);
			
		// Nausea only when the cocaine nausea flag is set; amplifier 20 with the same 2400-tick
		// duration as the other effects.
		if (cocaine_nausea) {		
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		}
		
	}

	public void meridiem_effect(Player player) {
		// Regeneration, hunger and night vision at level II for 2400 ticks, the same span after
		// which onPlayerUse removes the player from pMeridiem.
		player.addPotionEffect(new PotionEffect(REGEN, 2400, 1), true);
		player.addPotionEffect(new PotionEffect(HUNGER, 2400, 1), true);
		player.addPotionEffect(new PotionEffect(NVISION, 2400, 1), true);
		
		if (meridiem_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		}
		
	}

	public void weed_effect(Player player) {
		// Slowness III and mining fatigue II for 2400 ticks, matching the weed removal delay.
		player.addPotionEffect(new PotionEffect(SLOW, 2400, 2), true);
		player.addPotionEffect(new PotionEffect(SLOWD, 2400, 1), true);
			
		if (weed_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		}
		
	}

	public void caffeine_good_effect(Player player) {
		// Speed and haste at level VI for 600 ticks, the same span as the burnout timer that
		// follows in onPlayerUse.
		player.addPotionEffect(new PotionEffect(SPEED, 600, 5), true);
		player.addPotionEffect(new PotionEffect(HASTE, 600, 5), true);

		// When enabled, caffeine's nausea lasts 2400 ticks, four times the good phase.
		if (caffeine_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		}
							
	}

	public void caffeine_bad_effect(Player player) {
		// Applied by the burnout task: 300 ticks (15 seconds) of slowness II and mining fatigue
		// VI.
		player.addPotionEffect(new PotionEffect(SLOW, 300, 1), true);
		player.addPotionEffect(new PotionEffect(SLOWD, 300, 5), true);

	}

	public void ecstasy_effect(Player player) {
		// Speed VI and mining fatigue at amplifier 30 for 2400 ticks; hearts and chat changes come
		// from the heart timer and onPlayerChat, not from here.
		player.addPotionEffect(new PotionEffect(SPEED, 2400, 5), true);
		player.addPotionEffect(new PotionEffect(SLOWD, 2400, 30), true);
		
		if (ecstasy_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		}
		
	}

	public void cyanide_effect(Player player) {
		// Poison at amplifier 27 for 2400 ticks, followed by a scheduled death.
		player.addPotionEffect(new PotionEffect(POISON, 2400, 27), true);
		
		// The delayed task sets health to zero 100 ticks (5 seconds) after this call, so the
		// player dies whether or not the poison alone would kill them.
		server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

			@Override
			public void run() {
				player.setHealth(0.0);
				
			}

		}, 100L);
				
		if (cyanide_nausea) {		
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		}
		
	}

	public void acid_effect(Player player) {
		// Blindness only; acid's sounds and record effect are driven elsewhere by pAcid and
		// acid_trip.
		player.addPotionEffect(new PotionEffect(BLIND, 2400, 1), true);
						
		if (acid_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		}	
		
	}

	//----------------------Meth Potions----------------------//

	public void badmeth_effect(Player player) {
		player.addPotionEffect(new PotionEffect(RES, 1200, 0), true);

		if (meth_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 1200, 30), true);
		}
		
	}

	public void cheapmeth_effect(Player player) {
		// Cheap quality: strength, resistance and speed for 600 ticks, the shortest meth high.
		player.addPotionEffect(new PotionEffect(STR, 600, 1), true);
		player.addPotionEffect(new PotionEffect(RES, 600, 1), true);
		player.addPotionEffect(new PotionEffect(SPEED, 600, 3), true);

		if (meth_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 600, 10), true);
		}
		
	}

	public void okmeth_effect(Player player) {
		// OK quality, also the quality given to unlabelled meth: strength II and resistance II for
		// 1800 ticks.
		player.addPotionEffect(new PotionEffect(STR, 1800, 1), true);
		player.addPotionEffect(new PotionEffect(RES, 1800, 1), true);

		if (meth_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 1800, 4), true);
		}
		
	}

	public void finemeth_effect(Player player) {
		// Fine quality: strength II and regeneration IV for 2400 ticks.
		player.addPotionEffect(new PotionEffect(STR, 2400, 1), true);
		player.addPotionEffect(new PotionEffect(REGEN, 2400, 3), true);

		if (meth_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 5), true);
		}
		
	}

	public void expensivemeth_effect(Player player) {
		// Expensive quality: strength V and resistance V for 2400 ticks.
		player.addPotionEffect(new PotionEffect(STR, 2400, 4), true);
		player.addPotionEffect(new PotionEffect(RES, 2400, 4), true);

		if (meth_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 9), true);
		}
	
	}

	public void qualitymeth_effect(Player player) {
		// Very good quality, the one sold in the shop: strength IV and resistance V for 2400
		// ticks.
		player.addPotionEffect(new PotionEffect(STR, 2400, 3), true);
		player.addPotionEffect(new PotionEffect(RES, 2400, 4), true);

		if (meth_nausea) {
			player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 7), true);
		}
		
	}

	/*
	 * Here are Minecraft Methods, rename item, add item lore, get lore, etc...
	 * 
	 */
	
	public ItemStack setName(ItemStack is, String name) {
		// Changes the display name on the stack's own meta and returns the same stack, so calls
		// can be chained, as onCommand does with setLore.
		ItemMeta m = is.getItemMeta();
		m.setDisplayName(name);
		is.setItemMeta(m);
		return is;
	}

	/*
	 * Here are custom methods for quality
	 */
	
	public ItemStack setLore(ItemStack is, String lore) {
		// A non-null text becomes a one-line lore; null clears the lore. The same stack is
		// returned for chaining.
		if (lore != null) {
			ItemMeta m = is.getItemMeta();
			String[] lore1 = {lore};
			m.setLore(Arrays.asList(lore1));
			is.setItemMeta(m);
		} else {
			ItemMeta m = is.getItemMeta();
			m.setLore(null);
			is.setItemMeta(m);
		}
		return is;
	}
	
	public Object[] getLore(ItemStack is) {
		ItemMeta m = is.getItemMeta();
		// Returns the lore lines as an array, or null when the item has no lore; callers test for
		// null before reading index 0.
		if (m.getLore() != null) {
			return m.getLore().toArray();
		}
		return null;
	}
	
	/**
	 * Eating only triggers cyanide when the item matches the poison_bread template built in
	 * onEnable, whatever the stack size: bread with the single lore line "§7Poisoned".
	 */
	@EventHandler
	public void onPlayerEat(PlayerItemConsumeEvent e) {
		
		Player p = e.getPlayer();
		ItemStack is = e.getItem();
		
		if (is.isSimilar(poison_bread)) {
			this.cyanide_effect(p);
		}
		
	}
	
	@EventHandler
	public void onPlayerCraft(CraftItemEvent e) {
		
        // Refreshes the crafter's client inventory on the next tick, after the craft has been
        // applied on the server.
        final Player p = (Player)e.getWhoClicked();
        
		new BukkitRunnable() {

			@Override
			public void run() {
				p.updateInventory();
				
			}

		}.runTaskLater(this, 0);
		
	}
	
	// AUTOMATIC DRUGS
			
			@EventHandler
			public void PlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
				
				// Automatic mode only: a player's /give is followed by a rescan of that player's
				// inventory.
				if (auto) {
										
					final Player player = event.getPlayer();
					String cmd = event.getMessage();
					cmd = cmd.toLowerCase();
					final Inventory inv = player.getInventory();
					
					// The lower-cased text is searched anywhere, so any command text containing
					// '/give' triggers the rescan. Only commands typed by players reach this
					// event; items given from the console are picked up by the 200-tick rescan in
					// onEnable.
					if (cmd.contains("/give")) {
				
						// The 5-tick delay lets the command run and place its items before the
						// scan.
						new BukkitRunnable() {

							@Override
							public void run() {
								
								// Walks the slots and skips empty ones. The rename checks are
								// separate ifs, so if two drugs share an id and data value each
								// matching rename runs and the one checked last decides the name,
								// meridiem being last.
								for (int i = 0; i <= inv.getSize(); i++) {
					
									if (inv.getItem(i) != null) {

								    	 ItemStack itemStack = inv.getItem(i);
								    	 ItemStack is = inv.getItem(i);
								    	 Material item = inv.getItem(i).getType();

										// Renames need the drug's type, data value and
										// get-permission; a player without the permission keeps
										// the plain item.
										if (item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) && is.getDurability() == cocaine_data) {
								    		setName(itemStack, cocaine);
								    	}
								    	// Meth also gets OK-quality lore when it has none, written
								    	// back with setItem; meth that already carries lore keeps
								    	// its quality.
								    	if (item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) && is.getDurability() == meth_data) {
								    		setName(itemStack, meth);
								    		if (getLore(itemStack) == null) {
								    			inv.setItem(i, setLore(itemStack, Meth[2]));
								    		}
								    	}
								    	if (item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission)) {
								    		setName(itemStack, weed);
								    	}
								    	if (item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission)) {
								    		setName(itemStack, caffeine);
								    	}
								    	if (item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission)) {
								    		setName(itemStack, ecstasy);
								    	}
								    	if (item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission)) {
								    		setName(itemStack, cyanide);
								    	}
								    	if (item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission)) {
								    		setName(itemStack, acid);
								    	}
								    	if (item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) && is.getDurability() == meridiem_data) {
								    		setName(itemStack, meridiem);
								    	}
									    	
									}
									
								}		
								
							}
							
						}.runTaskLater(this, 5);
						
					}
					
				}
				
			}
			
			@EventHandler
			public void onPlayerJoin(PlayerJoinEvent event) {
				
				// Runs at once on join with no delay. pslur and lastAcid are seeded only here and
				// only in automatic mode; in recipe mode the chat handler and the heart timer
				// create the pslur entry instead.
				if (auto) {
				
					final Player player = event.getPlayer();
					final Inventory inv = player.getInventory();
					
					pslur.put(player, "none");
					// Seeding lastAcid gives the caffeine cure a location even if the player has
					// not taken acid since joining.
					lastAcid.put(player, player.getLocation());
					
					for (int i = 0; i <= inv.getSize(); i++) {
		
						if (inv.getItem(i) != null) {

					    	 ItemStack itemStack = inv.getItem(i);
					    	 ItemStack is = inv.getItem(i);
					    	 Material item = inv.getItem(i).getType();

							if (item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) && is.getDurability() == cocaine_data) {
					    		setName(itemStack, cocaine);
					    	}
					    	if (item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) && is.getDurability() == meth_data) {
					    		setName(itemStack, meth);
					    		if (getLore(itemStack) == null) {
					    			inv.setItem(i, setLore(itemStack, Meth[2]));
					    		}
					    	}
					    	if (item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission)) {
					    		setName(itemStack, weed);
					    	}
					    	if (item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission)) {
					    		setName(itemStack, caffeine);
					    	}
					    	if (item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission)) {
					    		setName(itemStack, ecstasy);
					    	}
					    	if (item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission)) {
					    		setName(itemStack, cyanide);
					    	}
					    	if (item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission)) {
					    		setName(itemStack, acid);
					    	}
					    	if (item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) && is.getDurability() == meridiem_data) {
					    		setName(itemStack, meridiem);
					    	}
							
						}
						
					}		
					
				}
				
			}
		
			@EventHandler
			public void onPlayerSpawnCreativeItem(InventoryCreativeEvent event) {
				
				// Creative inventory actions place items directly; the 5-tick delay lets the
				// spawned item land in the inventory before the scan renames it.
				if (auto) {
					
					final Player player = (Player)event.getWhoClicked();
					final Inventory inv = player.getInventory();
				
					new BukkitRunnable() {

						@Override
						public void run() {
							
							for (int i = 0; i <= inv.getSize(); i++) {
				
								if (inv.getItem(i) != null) {

							    	 ItemStack itemStack = inv.getItem(i);
							    	 ItemStack is = inv.getItem(i);
							    	 Material item = inv.getItem(i).getType();

									if (item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) && is.getDurability() == cocaine_data) {
							    		setName(itemStack, cocaine);
							    	}
							    	if (item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) && is.getDurability() == meth_data) {
							    		setName(itemStack, meth);
							    		if (getLore(itemStack) == null) {
							    			inv.setItem(i, setLore(itemStack, Meth[2]));
							    		}
							    	}
							    	if (item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission)) {
							    		setName(itemStack, weed);
							    	}
							    	if (item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission)) {
							    		setName(itemStack, caffeine);
							    	}
							    	if (item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission)) {
							    		setName(itemStack, ecstasy);
							    	}
							    	if (item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission)) {
							    		setName(itemStack, cyanide);
							    	}
							    	if (item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission)) {
							    		setName(itemStack, acid);
							    	}
							    	if (item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) && is.getDurability() == meridiem_data) {
							    		setName(itemStack, meridiem);
							    	}
									
								}
								
							}	
							
						}
						
					}.runTaskLater(this, 5);
					
				}
				
			}
			
			@EventHandler
			public void onPlayerInvClick(InventoryClickEvent event) {
				
				// Rescans 5 ticks after any inventory click so moved items are in their new slots
				// when renamed; onClickInv handles the same event for the shop.
				if (auto) {
					
					final Player player = (Player)event.getWhoClicked();
					final Inventory inv = player.getInventory();

					new BukkitRunnable() {

						@Override
						public void run() {
							
							for (int i = 0; i <= inv.getSize(); i++) {
				
								if (inv.getItem(i) != null) {

							    	 ItemStack itemStack = inv.getItem(i);
							    	 ItemStack is = inv.getItem(i);
							    	 Material item = inv.getItem(i).getType();

									if (item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) && is.getDurability() == cocaine_data) {
							    		setName(itemStack, cocaine);
							    	}
							    	if (item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) && is.getDurability() == meth_data) {
							    		setName(itemStack, meth);
							    		if (getLore(itemStack) == null) {
							    			inv.setItem(i, setLore(itemStack, Meth[2]));
							    		}
							    	}
							    	if (item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission)) {
							    		setName(itemStack, weed);
							    	}
							    	if (item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission)) {
							    		setName(itemStack, caffeine);
							    	}
							    	if (item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission)) {
							    		setName(itemStack, ecstasy);
							    	}
							    	if (item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission)) {
							    		setName(itemStack, cyanide);
							    	}
							    	if (item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission)) {
							    		setName(itemStack, acid);
							    	}
							    	if (item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) && is.getDurability() == meridiem_data) {
							    		setName(itemStack, meridiem);
							    	}
									
								}
								
							}	
							
						}
						
					}.runTaskLater(this, 5);
					
				}
				
			}
			
			@EventHandler
			public void onPlayerPickupItem(PlayerPickupItemEvent event) {
				
				// Unlike the delayed scan handlers, this one renames the ground item's own stack
				// inside the event.
				if (auto) {
					
					Player player = event.getPlayer();
					ItemStack itemStack = event.getItem().getItemStack();
			    	 ItemStack is = itemStack;
			    	 Material item = event.getItem().getItemStack().getType();
			    	 
		    		// The checks repeat the scan rules: type, data value and get-permission for
		    		// each drug, each as an independent if.
		    		if (item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) && itemStack.getDurability() == cocaine_data) {
			    		setName(itemStack, cocaine);
			    	}
			    	if (item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) && itemStack.getDurability() == meth_data) {
			    		setName(itemStack, meth);
			    		// Lore-less meth is handled differently: the pickup is cancelled and a
			    		// copy with OK quality lore is added straight to the inventory, and the
			    		// item on the ground is removed.
			    		if (getLore(itemStack) == null) {
			    			event.setCancelled(true);
			    			player.getInventory().addItem(setLore(itemStack, Meth[2]));
			    			event.getItem().remove();
			    		}
			    	}
			    	if (item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission)) {
			    		setName(itemStack, weed);
			    	}
			    	if (item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission)) {
			    		setName(itemStack, caffeine);
			    	}
			    	if (item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission)) {
			    		setName(itemStack, ecstasy);
			    	}
			    	if (item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission)) {
			    		setName(itemStack, cyanide);
			    	}
			    	if (item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission)) {
			    		setName(itemStack, acid);
			    	}
			    	if (item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) && itemStack.getDurability() == meridiem_data) {
			    		setName(itemStack, meridiem);
			    	}
					
				}
		    	 
			}
		
			/**
			 * Death takes the player out of every drug set; the pending removal tasks still run
			 * later and find nothing to remove, and the heart timer then resets pslur to 'none'.
			 * Potion effects are not touched here.
			 */
			@EventHandler
			public void onPlayerDeath(PlayerDeathEvent event) {
				
				Player player = event.getEntity();
					
				if (pLoveDrug.contains(player)) {
					pLoveDrug.remove(player);
				}
				if (pAcid.contains(player)) {
					pAcid.remove(player);
				}
				if (pWeed.contains(player)) {
					pWeed.remove(player);
				}
				if (pMeth.contains(player)) {
					pMeth.remove(player);
				}
				if (pCoke.contains(player)) {
					pCoke.remove(player);
				}
				if (pCaffeine.contains(player)) {
					pCaffeine.remove(player);
				}
				if (pMeridiem.contains(player)) {
					pMeridiem.remove(player);
				}
				
			}
		
			// Distorts the chat message depending on which drug the player is on
			@EventHandler
			public void onPlayerChat(AsyncPlayerChatEvent e) {
				// Bukkit may fire this chat event off the main server thread. It reads the drug
				// sets and the pslur map that the main-thread tasks change, so those are concurrent.
				final Player p = e.getPlayer();
				
				// Resetting here guarantees pslur has an entry for the player before the get calls
				// below, including a player who joined while automatic mode was off.
				if (!pCoke.contains(p) && !pMeth.contains(p) && !pMeridiem.contains(p) && !pWeed.contains(p) && !pCaffeine.contains(p) && !pAcid.contains(p) && !pLoveDrug.contains(p)) {
					pslur.put(p, "none");
				}
				
				String message = e.getMessage();
				char[] msg = message.toCharArray();
				String newMsg = e.getMessage();
				// remove is drawn from the message length before any change and is only used by
				// the ecstasy and acid scramble.
				int remove = (int) (Math.random() * msg.length);
	
				// Ecstasy and acid share the scramble; ecstasy additionally gets emoticons further
				// down.
				if (pslur.get(p).equals("ecstasy") && ecstasy_slur || pslur.get(p).equals("acid") && acid_slur) {
	
					int length = msg.length;
					// More passes for longer messages: nine above 30 characters, six above 20,
					// three above 10, otherwise one.
					if (length > 30) {
						for (int i = 0; i < 9; i++) {
							int rand = (int) (Math.random() * msg.length);
							// A space draws one replacement index; the second draw is used even if
							// it lands on a space too.
							if (msg[rand] == ' ') {
								rand = (int) (Math.random() * msg.length);
							}
							// For 'hello' and rand = 1, the first assignment copies 'e' into index
							// 2 and the second writes that same 'e' back, giving 'heelo': each
							// pass duplicates one character over its right-hand neighbour.
							if (rand < msg.length - 1) {
								msg[rand + 1] = msg[rand];
								msg[rand] = msg[rand + 1];
							} else if (rand > msg.length + 1) {
								msg[rand - 1] = msg[rand];
								msg[rand] = msg[rand - 1];
							}
						}
					} else if (length > 20) {
						for (int i = 0; i < 6; i++) {
							int rand = (int) (Math.random() * msg.length);
							if (msg[rand] == ' ') {
								rand = (int) (Math.random() * msg.length);
							}
							if (rand < msg.length - 1) {
								msg[rand + 1] = msg[rand];
								msg[rand] = msg[rand + 1];
							} else if (rand > msg.length + 1) {
								msg[rand - 1] = msg[rand];
								msg[rand] = msg[rand - 1];
							}
						}
					} else if (length > 10) {
						for (int i = 0; i < 3; i++) {
							int rand = (int) (Math.random() * msg.length);
							if (msg[rand] == ' ') {
								rand = (int) (Math.random() * msg.length);
							}
							if (rand < msg.length - 1) {
								msg[rand + 1] = msg[rand];
								msg[rand] = msg[rand + 1];
							} else if (rand > msg.length + 1) {
								msg[rand - 1] = msg[rand];
								msg[rand] = msg[rand - 1];
							}
						}
					} else {
						int rand = (int) (Math.random() * msg.length);
						if (msg[rand] == ' ') {
							rand = (int) (Math.random() * msg.length);
						}
						if (rand < msg.length - 1) {
							msg[rand + 1] = msg[rand];
							msg[rand] = msg[rand + 1];
						} else if (rand > msg.length + 1) {
							msg[rand - 1] = msg[rand];
							msg[rand] = msg[rand - 1];
						}
					}
					// After the passes one character, chosen before scrambling, becomes a space;
					// e.g. remove = 3 turns 'hello' into 'hel o'.
					msg[remove] = ' ';
					newMsg = new String(msg);
					e.setMessage(newMsg);
	
				}
				
				// Meth speech is upper case: 'hi there' becomes 'HI THERE'.
				if (pslur.get(p).equals("meth") && meth_slur) {	
					
					String methTalk = new String(msg);
					newMsg = methTalk.toUpperCase();	
					
				}
				
				// \s matches every whitespace character, so 'hi there' becomes 'hithere'.
				if (pslur.get(p).equals("caffeine") && caffeine_slur) {
					
					String caff = new String(msg);
					newMsg = caff.replaceAll("\\s", "");
					
				}
				
				// With the default text 'hi there' becomes 'hi.. uh.. there'; because replaceAll
				// is used, a $ or backslash in the configured text is read as replacement syntax.
				if (pslur.get(p).equals("weed") && weed_slur) {
								
						String weedTalk = new String(msg);
						newMsg = weedTalk.replaceAll("\\s", weed_slurtext);
					
				}
				
				// With the default class [0-9aeiouyAEIOUY], each matched character is wrapped in
				// §k and §r, so 'hi' becomes 'h§ki§r' and only the vowel shows as magic text.
				if (pslur.get(p).equals("coke") && cocaine_slur) {
					
					String cokeTalk = new String(msg);
					newMsg = cokeTalk.replaceAll("([" + cocaine_slurtext + "])", "\u00a7k$1\u00a7r");
					
				}
				
				// Built from msg, which the scramble above has already changed, so ecstasy speech
				// is both scrambled and framed by emoticons.
				if (pslur.get(p).equals("ecstasy") && ecstasy_slur) {
	
					String love = new String(msg);
					// random is 0 to 3 and picks one of the layouts; with the default list, 0
					// frames the text T with ecs5 and ecs, giving '<3 T :)'.
					int random = (int) (Math.random() * 4);
					if (random == 0) {
						newMsg = String.format("%s %s %s", ecs5, love, ecs);
					} else if (random == 1) {
						newMsg = String.format("%s %s %s", ecs6, love, ecs2 + " " + ecs);
					} else if (random == 2) {
						newMsg = String.format("%s %s %s", ecs7 + " " + ecs2, love, ecs4 + " " + ecs5 + " " + ecs3 + " " + ecs2);
					} else if (random == 3) {
						newMsg = String.format("%s %s %s", ecs7 + " " + ecs1, love, ecs1 + " " + ecs2 + " " + ecs3 + " " + ecs4 + " " + ecs5);
					} else {
						newMsg = String.format("%s %s %s", ecs5 + " " + ecs6 + " " + ecs7, love, ecs + " " + ecs1 + " " + ecs5 + " " + ecs4);
					}
				}
				
				// Every word gets its first letter and a dash in front: "hi there" becomes "h-hi
				// t-there ", always with a trailing space. The empty words between repeated blanks
				// are skipped.
				if (pslur.get(p).equals("meridiem") && meridiem_slur) {
					String meri = new String(msg);
	
					ArrayList<String> words = new ArrayList<String>();
					for (String s : meri.split(" ")) {
						words.add(s);
					}
	
					String[] neww = new String[words.size()];
					neww = words.toArray(neww);
					for (int i = 0; i < neww.length; i++) {
						if (!neww[i].isEmpty()) {
							neww[i] = String.format("%s-%s ", neww[i].charAt(0), neww[i]);
						}
					}
					newMsg = "";
					for (String str : neww) {
						newMsg += str;
					}
				}
				// Writing newMsg back applies the branch chosen by pslur; for a player on no drug
				// newMsg is still the original text.
				e.setMessage(newMsg);
			}
			
			@EventHandler
			public void onPlayerPrepareCraft(PrepareItemCraftEvent e) {
				
				// Repairs and views not held by a player are left alone.
				if (e.isRepair()) {
					return;
				} else {

					if (!(e.getView().getPlayer() instanceof Player)) { 
				    	return;
				    } else { 
				    	 final Player p = (Player)e.getView().getPlayer(); 
				    	 
				    	// Each check empties the result slot, setting it to air, when the player
				    	// lacks the matching get-permission; all six meth qualities share
				    	// meth_permission.
				    	if (RecipeUtil.areEqual(e.getRecipe(), cocaine_recipe)) { 
				            if (!p.hasPermission(cocaine_permission)) {
			            		e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), cheapmeth_recipe)) { 
				            if (!p.hasPermission(meth_permission)) {
			            		e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), badmeth_recipe)) { 
				            if (!p.hasPermission(meth_permission)) {
			            		e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), okmeth_recipe)) { 
				            if (!p.hasPermission(meth_permission)) {
			            		e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), finemeth_recipe)) { 
				            if (!p.hasPermission(meth_permission)) {
			            		e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), expensivemeth_recipe)) {
				            if (!p.hasPermission(meth_permission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), qualitymeth_recipe)) {
				            if (!p.hasPermission(meth_permission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), meridiem_recipe)) {
				            if (!p.hasPermission(meridiem_permission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), weed_recipe)) {
				            if (!p.hasPermission(weed_permission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), ecstasy_recipe)) {
				            if (!p.hasPermission(ecstasy_permission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), caffeine_recipe)) {
				            if (!p.hasPermission(caffeine_permission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), cyanide_recipe)) {
				            if (!p.hasPermission(cyanide_permission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	if (RecipeUtil.areEqual(e.getRecipe(), acid_recipe)) {
				            if (!p.hasPermission(acid_permission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    	// The poisoned bread recipe is built in both modes and uses its own
				    	// permission rather than the cyanide one.
				    	if (RecipeUtil.areEqual(e.getRecipe(), bread_recipe)) {
				            if (!p.hasPermission(poison_breadpermission)) {
				            	e.getInventory().setResult(new ItemStack(Material.AIR));
				            }
				        }
				    }
				
    			}
    	
			}
			
			@EventHandler
			public void onPlayerUse(PlayerInteractEvent event) {
				
				Player player = event.getPlayer();
				
				// Only right clicks, in the air or on a block, can take a drug or open the shop.
				if (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
					
					ItemStack is = player.getItemInHand();
					
					// In auto mode an item counts as a drug by type and data value alone. The else
					// branch further down also requires item meta and the drug's configured
					// display name.
					if (auto) {
						if (is.getType() == Material.getMaterial(meth_id) && is.getDurability() == meth_data) {
							// Nothing happens unless the player has the drug's use-permission and
							// is sneaking; otherwise the click passes with no message.
							if (player.hasPermission(meth_usepermission) && player.isSneaking()) {
								// Accessories are checked before the too-high test, so a player
								// missing them sees meth_error even while still high.
								if (player.getInventory().contains(Material.FLINT_AND_STEEL) && player.getInventory().contains(Material.IRON_INGOT)) {
									if (pMeth.contains(player)) {
										player.sendMessage(ChatColor.GRAY + meth_toohigh);
									} else {

										pMeth.add(player);
										pslur.put(player, "meth");
										// Takes one item from the held stack: a stack of 1 empties
										// the hand, a larger stack drops by one, e.g. 64 becomes
										// 63.
										if (is.getAmount() < 2) {
											player.setItemInHand(null);
										} else {
											is.setAmount(player.getItemInHand().getAmount() - 1);
										}
										// removeItem with a new one-ingot stack takes a single
										// iron ingot from the inventory; flint and steel is only
										// required, not used up.
										player.getInventory().removeItem(new ItemStack(Material.IRON_INGOT));
										player.updateInventory();
										
				   		    			// Unlabelled meth counts as OK quality before the quality
				   		    			// is read.
				   		    			if (getLore(is) == null) {
				   		    				setLore(is, Meth[2]);
				   		    			}
				   		    			
				   		    			// The first lore line is compared with each Meth entry in
				   		    			// turn; a match applies that quality's effect, starts a
				   		    			// particle timer and schedules removal from pMeth after as
				   		    			// many ticks as the effect lasts: bad 1200, cheap 600, OK
				   		    			// 1800, the other three 2400.
				   		    			if (getLore(is)[0].equals(Meth[0])) {
				   		    				badmeth_effect(player);
				   		    				// Runs every tick, showing NOTE particles once per
				   		    				// online player at that player's location with the
				   		    				// user passed as the last argument, and cancels itself
				   		    				// on the first run after the user has left pMeth.
				   		    				new BukkitRunnable() {
												
												@Override
												public void run() {
													
													if (pMeth.contains(player)) {
														for (Player p: Bukkit.getOnlinePlayers()) {
																				
															ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
															
														}
													} else {
														cancel();
													}
													
												}
												
											}.runTaskTimer(this, 0L, 1L);
				   		    				// Ending the high here also ends the particle timer
				   		    				// above, since it checks pMeth each tick.
				   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				   		    					@Override
				   		    					public void run() {
				   		    						pMeth.remove(player);

				   		    					} 

				   		    				}, 1200L);
				   		    			}
				   		    			if (getLore(is)[0].equals(Meth[1])) {
				   		    				cheapmeth_effect(player);
				   		    				new BukkitRunnable() {
												
												@Override
												public void run() {
													
													if (pMeth.contains(player)) {
														for (Player p: Bukkit.getOnlinePlayers()) {
																				
															ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
															
														}
													} else {
														cancel();
													}
													
												}
												
											}.runTaskTimer(this, 0L, 1L);
				   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				   		    					@Override
				   		    					public void run() {
				   		    						pMeth.remove(player);

				   		    					} 

				   		    				}, 600L);
				   		    			}
				   		    			if (getLore(is)[0].equals(Meth[2])) {
				   		    				okmeth_effect(player);
				   		    				new BukkitRunnable() {
												
												@Override
												public void run() {
													
													if (pMeth.contains(player)) {
														for (Player p: Bukkit.getOnlinePlayers()) {
																				
															ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
															
														}
													} else {
														cancel();
													}
													
												}
												
											}.runTaskTimer(this, 0L, 1L);
				   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				   		    					@Override
				   		    					public void run() {
				   		    						pMeth.remove(player);

				   		    					} 

				   		    				}, 1800L);
				   		    			}
				   		    			if (getLore(is)[0].equals(Meth[3])) {
				   		    				finemeth_effect(player);
				   		    				new BukkitRunnable() {

												@Override
												public void run() {
													
													if (pMeth.contains(player)) {
														for (Player p: Bukkit.getOnlinePlayers()) {
																				
															ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
															
														}
													} else {
														cancel();
													}
													
												}
												
											}.runTaskTimer(this, 0L, 1L);
				   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				   		    					@Override
				   		    					public void run() {
				   		    						pMeth.remove(player);

				   		    					} 

				   		    				}, 2400L);
				   		    			}
				   		    			if (getLore(is)[0].equals(Meth[4])) {
				   		    				expensivemeth_effect(player);
				   		    				new BukkitRunnable() {
												
												@Override
												public void run() {
													
													if (pMeth.contains(player)) {
														for (Player p: Bukkit.getOnlinePlayers()) {
																				
															ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
															
														}
													} else {
														cancel();
													}
													
												}
												
											}.runTaskTimer(this, 0L, 1L);
				   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				   		    					@Override
				   		    					public void run() {
				   		    						pMeth.remove(player);

				   		    					} 

				   		    				}, 2400L);
				   		    			}
				   		    			if (getLore(is)[0].equals(Meth[5])) {
				   		    				qualitymeth_effect(player);
				   		    				new BukkitRunnable() {
												
												@Override
												public void run() {
													
													if (pMeth.contains(player)) {
														for (Player p: Bukkit.getOnlinePlayers()) {
																				
															ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
															
														}
													} else {
														cancel();
													}
													
												}
												
											}.runTaskTimer(this, 0L, 1L);
				   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				   		    					@Override
				   		    					public void run() {
				   		    						pMeth.remove(player);

				   		    					} 

				   		    				}, 2400L);
				   		    			}
				   		    			// The success message follows whatever quality branch ran.
				   		    			player.sendMessage(ChatColor.GRAY + meth_message);
									}
								} else {
									player.sendMessage(ChatColor.GRAY + meth_error);
								}
							}
						} else if (is.getType() == Material.getMaterial(cocaine_id) && is.getDurability() == cocaine_data) {
							// Cocaine needs no accessory; being in pCoke is the only reason to
							// refuse it.
							if (player.hasPermission(cocaine_usepermission) && player.isSneaking()) {
									if (pCoke.contains(player)) {
										player.sendMessage(ChatColor.GRAY + cocaine_toohigh);
									} else {

										pCoke.add(player);
										pslur.put(player, "coke");
										if (is.getAmount() < 2) {
											player.setItemInHand(null);
										} else {
											is.setAmount(player.getItemInHand().getAmount() - 1);
										}
										player.updateInventory();
										
										cocaine_effect(player);
										player.sendMessage(ChatColor.GRAY + cocaine_message);
										
										server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

						                    @Override
						                    public void run() {
						                    	pCoke.remove(player);
	
						                    } 
	
										}, 2400L);
									}
							}
						} else if (is.getType() == Material.getMaterial(weed_id) && is.getDurability() == weed_data) {
							if (player.hasPermission(weed_usepermission) && player.isSneaking()) {
									if (pWeed.contains(player)) {
										player.sendMessage(ChatColor.GRAY + weed_toohigh);
									} else {
										// Weed needs paper and flint and steel; one paper is
										// consumed and the flint and steel is kept.
										if (player.getInventory().contains(Material.PAPER) && player.getInventory().contains(Material.FLINT_AND_STEEL)) {
											if (is.getAmount() < 2) {
												player.setItemInHand(null);
											} else {
												is.setAmount(player.getItemInHand().getAmount() - 1);
											}
											player.getInventory().removeItem(new ItemStack(Material.PAPER));
											player.updateInventory();
											pWeed.add(player);
											pslur.put(player, "weed");
											weed_effect(player);
											player.sendMessage(ChatColor.GRAY + weed_message);
											new BukkitRunnable() {
												
												@Override
												public void run() {
													cancel();
												}
												
											}.runTaskTimer(this, 0L, 60L);
											server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

							                    @Override
							                    public void run() {
							                        pWeed.remove(player);
		
							                    } 
		
											}, 2400L);
										} else {
											player.sendMessage(ChatColor.GRAY + weed_error);
										}
									}
							}
						} else if (is.getType() == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data) {
							if (player.hasPermission(caffeine_usepermission) && player.isSneaking()) {
									// A player on any drug, caffeine included, uses the pill as a
									// cure: it is consumed, all potion effects are stripped and
									// every drug set is cleared.
									if (pMeth.contains(player) || pWeed.contains(player) || pCoke.contains(player) || pLoveDrug.contains(player) || pAcid.contains(player) || pMeridiem.contains(player) || pCaffeine.contains(player)) {
										if (is.getAmount() < 2) {
											player.setItemInHand(null);
										} else {
											is.setAmount(player.getItemInHand().getAmount() - 1);
										}
										player.sendMessage(ChatColor.GRAY + caffeine_message);
										// Removes every active potion effect, including ones from
										// sources that have nothing to do with drugs.
										for (PotionEffect effect : player.getActivePotionEffects()){
									        player.removePotionEffect(effect.getType());
									    }
										// Checked before the sets are cleared below, since pAcid
										// membership is what tells an acid user apart.
										if (pAcid.contains(player)) {
											player.playEffect(lastAcid.get(player), Effect.RECORD_PLAY, 0);
										}
										// With every set empty the heart timer resets pslur to
										// 'none' on its next run, which ends the chat distortion.
										pMeth.remove(player);
										pWeed.remove(player);
										pCoke.remove(player);
										pLoveDrug.remove(player);
										pAcid.remove(player);
										pMeridiem.remove(player);
										pCaffeine.remove(player);
									} else {
										// A sober player starts the good phase: effects are
										// cleared first, then speed and haste are applied for 600
										// ticks.
										if (!pCaffeine.contains(player)) {
											if (is.getAmount() < 2) {
												player.setItemInHand(null);
											} else {
												is.setAmount(player.getItemInHand().getAmount() - 1);
											}
											for (PotionEffect effect : player.getActivePotionEffects()){
										        player.removePotionEffect(effect.getType());
										    }
											caffeine_good_effect(player);
											pCaffeine.add(player);
											pslur.put(player, "caffeine");
											player.sendMessage(ChatColor.GRAY + caffeine_message);
											// Example: a pill at tick 0 followed by a second at
											// tick 300 takes the cure branch and empties
											// pCaffeine, so at tick 600 this task finds the player
											// absent and skips the burnout.
											server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
												
												@Override
												public void run() {
													if (pCaffeine.contains(player)) {
														pCaffeine.remove(player);
														caffeine_bad_effect(player);
														// The burnout text is read from the config each time
														// the task fires rather than from a field.
														player.sendMessage(ChatColor.GRAY + getConfig().getString("Drugs.CAFFEINE.burntOut"));
													}
												}
												
											}, 600L);
										} else {
											player.sendMessage(ChatColor.GRAY + caffeine_toohigh);
										}
									}
							}
						} else if (is.getType() == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data) {
							if (player.hasPermission(ecstasy_usepermission) && player.isSneaking()) {
									// Ecstasy has no accessory; a player already in pLoveDrug gets
									// ecstasy_toohigh instead.
									if (!pLoveDrug.contains(player)) {
										pLoveDrug.add(player);
										pslur.put(player, "ecstasy");
										if (is.getAmount() < 2) {
											player.setItemInHand(null);
										} else {
											is.setAmount(player.getItemInHand().getAmount() - 1);
										}
										player.updateInventory();
										player.sendMessage(ChatColor.GRAY + ecstasy_message);
										ecstasy_effect(player);
										server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		
						                    @Override
						                    public void run() {
						                        pLoveDrug.remove(player);
		
						                    } 
		
										}, 2400L);
									} else {
										player.sendMessage(ChatColor.GRAY + ecstasy_toohigh);
									}
							}
						} else if (is.getType() == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data) {
							if (player.hasPermission(cyanide_usepermission) && player.isSneaking()) {
									// Gated on any current poison effect rather than on a set, so
									// a player poisoned by another source is refused too.
									if (player.hasPotionEffect(PotionEffectType.POISON) != true) {
										if (is.getAmount() < 2) {
											player.setItemInHand(null);
										} else {
											is.setAmount(player.getItemInHand().getAmount() - 1);
										}
										player.updateInventory();
										player.sendMessage(ChatColor.GRAY + cyanide_message);
										cyanide_effect(player);
									} else {
										player.sendMessage(ChatColor.GRAY + cyanide_toohigh);
									}
							}
						} else if (is.getType() == Material.getMaterial(acid_id) && is.getDurability() == acid_data) {
							if (player.hasPermission(acid_usepermission) && player.isSneaking()) {
								if (pAcid.contains(player)) {
									player.sendMessage(ChatColor.GRAY + acid_toohigh);
								} else {
									if (is.getAmount() < 2) {
										player.setItemInHand(null);
									} else {
										is.setAmount(player.getItemInHand().getAmount() - 1);
									}
									player.updateInventory();
									pAcid.add(player);
									pslur.put(player, "acid");
									// The location stored here is where the good-trip task and the
									// caffeine cure later play RECORD_PLAY with data 0.
									lastAcid.put(player, player.getLocation());
									acid_effect(player);
									
									// Only the exact value 'good' starts the record effect at the
									// player's location; the task below plays RECORD_PLAY with
									// data 0 at the saved acid location after 2400 ticks, the same
									// moment pAcid membership ends.
									if (acid_trip.equals("good")) {
										player.playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.getMaterial(2257).getId());
										new BukkitRunnable() {
											
											@Override
											public void run() {
												player.playEffect(lastAcid.get(player), Effect.RECORD_PLAY, 0);
												
											}
											
										}.runTaskLater(this, 2400L);
									}
									
									player.sendMessage(ChatColor.GRAY + acid_message);
									server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	
					                    @Override
					                    public void run() {
					                    	pAcid.remove(player);
	
					                    } 
	
									}, 2400L);
								}
							}
						} else if (is.getType() == Material.getMaterial(meridiem_id) && is.getDurability() == meridiem_data) {
							if (player.hasPermission(meridiem_usepermission) && player.isSneaking()) {
								if (pMeridiem.contains(player)) {
									player.sendMessage(ChatColor.GRAY + meridiem_toohigh);
								} else {
									// Meridiem needs a blaze rod anywhere in the inventory; unlike
									// meth's ingot and weed's paper it is not removed.
									if (player.getInventory().contains(Material.BLAZE_ROD)) {
										if (is.getAmount() < 2) {
											player.setItemInHand(null);
										} else {
											is.setAmount(player.getItemInHand().getAmount() - 1);
										}
										player.updateInventory();
										pMeridiem.add(player);
										pslur.put(player, "meridiem");
										meridiem_effect(player);
										player.sendMessage(ChatColor.GRAY + meridiem_message);
										// runTaskLater gives the same 2400-tick delay as the
										// scheduleSyncDelayedTask calls used for the other drugs.
										server.getScheduler().runTaskLater(this, new Runnable() {
	
							                public void run() {
							                    pMeridiem.remove(player);
	
							                } 
								          }, 2400L);
									} else {
										player.sendMessage(ChatColor.GRAY + meridiem_error);
									}
								}
							}
						}
					} else {
						// Items without meta, such as plain unrenamed items, are ignored in recipe
						// mode.
						if (is.hasItemMeta()) {
							String name = is.getItemMeta().getDisplayName();
							// Each drug's display name must also equal its configured name.
							if (is.getType() == Material.getMaterial(meth_id) && is.getDurability() == meth_data && meth.equals(name)) {
								// Same steps as the automatic meth branch; the branches differ
								// only in how the item is recognised.
								if (player.hasPermission(meth_usepermission) && player.isSneaking()) {
									if (player.getInventory().contains(Material.FLINT_AND_STEEL) && player.getInventory().contains(Material.IRON_INGOT)) {
										if (pMeth.contains(player)) {
											player.sendMessage(ChatColor.GRAY + meth_toohigh);
										} else {
											pMeth.add(player);
											pslur.put(player, "meth");
											if (is.getAmount() < 2) {
												player.setItemInHand(null);
											} else {
												is.setAmount(player.getItemInHand().getAmount() - 1);
											}
											player.getInventory().removeItem(new ItemStack(Material.IRON_INGOT));
											player.updateInventory();
											
					   		    			// Meth crafted through the recipes already has quality
					   		    			// lore, so this mainly catches named meth that lacks
					   		    			// it.
					   		    			if (getLore(is) == null) {
					   		    				setLore(is, Meth[2]);
					   		    			}
					   		    			
					   		    			if (getLore(is)[0].equals(Meth[0])) {
					   		    				badmeth_effect(player);
					   		    				new BukkitRunnable() {
													
													@Override
													public void run() {
														
														if (pMeth.contains(player)) {
															for (Player p: Bukkit.getOnlinePlayers()) {
																					
																ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
																
															}
														} else {
															cancel();
														}
														
													}
													
												}.runTaskTimer(this, 0L, 1L);
					   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					   		    					@Override
					   		    					public void run() {
					   		    						pMeth.remove(player);

					   		    					} 

					   		    				}, 1200L);
					   		    			}
					   		    			if (getLore(is)[0].equals(Meth[1])) {
					   		    				cheapmeth_effect(player);
					   		    				new BukkitRunnable() {
													
													@Override
													public void run() {
														
														if (pMeth.contains(player)) {
															for (Player p: Bukkit.getOnlinePlayers()) {
																					
																ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
																ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
																
															}
														} else {
															cancel();
														}
														
													}
													
												}.runTaskTimer(this, 0L, 1L);
					   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					   		    					@Override
					   		    					public void run() {
					   		    						pMeth.remove(player);

					   		    					} 

					   		    				}, 600L);
					   		    			}
					   		    			if (getLore(is)[0].equals(Meth[2])) {
					   		    				okmeth_effect(player);
					   		    				new BukkitRunnable() {
													
													@Override
													public void run() {
														
														if (pMeth.contains(player)) {
															for (Player p: Bukkit.getOnlinePlayers()) {
																					
																ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
																ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
																ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
																
															}
														} else {
															cancel();
														}
														
													}
													
												}.runTaskTimer(this, 0L, 1L);
					   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					   		    					@Override
					   		    					public void run() {
					   		    						pMeth.remove(player);

					   		    					} 

					   		    				}, 1800L);
					   		    			}
					   		    			if (getLore(is)[0].equals(Meth[3])) {
					   		    				finemeth_effect(player);
					   		    				new BukkitRunnable() {

													@Override
													public void run() {
														
														if (pMeth.contains(player)) {
															for (Player p: Bukkit.getOnlinePlayers()) {
																					
																ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
																ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
																ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
																
															}
														} else {
															cancel();
														}
														
													}
													
												}.runTaskTimer(this, 0L, 1L);
					   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					   		    					@Override
					   		    					public void run() {
					   		    						pMeth.remove(player);

					   		    					} 

					   		    				}, 2400L);
					   		    			}
					   		    			if (getLore(is)[0].equals(Meth[4])) {
					   		    				expensivemeth_effect(player);
					   		    				new BukkitRunnable() {
													
													@Override
													public void run() {
														
														if (pMeth.contains(player)) {
															for (Player p: Bukkit.getOnlinePlayers()) {
																					
																ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
																ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
																
															}
														} else {
															cancel();
														}
														
													}
													
												}.runTaskTimer(this, 0L, 1L);
					   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					   		    					@Override
					   		    					public void run() {
					   		    						pMeth.remove(player);

					   		    					} 

					   		    				}, 2400L);
					   		    			}
					   		    			if (getLore(is)[0].equals(Meth[5])) {
					   		    				qualitymeth_effect(player);
					   		    				new BukkitRunnable() {
													
													@Override
													public void run() {
														
														if (pMeth.contains(player)) {
															for (Player p: Bukkit.getOnlinePlayers()) {
																					
																ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
																ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
																ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
																
															}
														} else {
															cancel();
														}
														
													}
													
												}.runTaskTimer(this, 0L, 1L);
					   		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					   		    					@Override
					   		    					public void run() {
					   		    						pMeth.remove(player);

					   		    					} 

					   		    				}, 2400L);
					   		    			}
					   		    			player.sendMessage(ChatColor.GRAY + meth_message);
											// Only meth whose lore names no quality gets this high; the quality branches above set their own.
											if (!Arrays.asList(Meth).contains(getLore(is)[0])) {
											new BukkitRunnable() {
												
												@Override
												public void run() {
													if (pMeth.contains(player)) {
														for (Player p: Bukkit.getOnlinePlayers()) {
																				
															ParticleEffect.NOTE.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
															ParticleEffect.NOTE.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
															
														}
													} else {
														cancel();
													}
													
												}
												
											}.runTaskTimer(this, 0L, 1L);
											server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	
							                    @Override
							                    public void run() {
							                    	pMeth.remove(player);
	
							                    } 
	
											}, 2400L);
											}
										}
									} else {
										player.sendMessage(ChatColor.GRAY + meth_error);
									}
								}
							} else if (is.getType() == Material.getMaterial(cocaine_id) && is.getDurability() == cocaine_data && cocaine.equals(name)) {
									if (player.hasPermission(cocaine_usepermission) && player.isSneaking()) {
										if (pCoke.contains(player)) {
											player.sendMessage(ChatColor.GRAY + cocaine_toohigh);
										} else {
											pCoke.add(player);
											pslur.put(player, "coke");
											if (is.getAmount() < 2) {
												player.setItemInHand(null);
											} else {
												is.setAmount(player.getItemInHand().getAmount() - 1);
											}
											player.updateInventory();
											cocaine_effect(player);
											player.sendMessage(ChatColor.GRAY + cocaine_message);
											server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	
							                    @Override
							                    public void run() {
							                        pCoke.remove(player);
	
							                    } 
	
											}, 2400L);
										}
									}
							} else if (is.getType() == Material.getMaterial(weed_id) && is.getDurability() == weed_data && weed.equals(name)) {
								if (player.hasPermission(weed_usepermission) && player.isSneaking()) {
										if (pWeed.contains(player)) {
											player.sendMessage(ChatColor.GRAY + weed_toohigh);
										} else {
											// As in automatic mode, one paper is consumed and the
											// flint and steel is kept.
											if (player.getInventory().contains(Material.PAPER) && player.getInventory().contains(Material.FLINT_AND_STEEL)) {
												if (is.getAmount() < 2) {
													player.setItemInHand(null);
												} else {
													is.setAmount(player.getItemInHand().getAmount() - 1);
												}
												player.getInventory().removeItem(new ItemStack(Material.PAPER));
												player.updateInventory();
												pWeed.add(player);
												pslur.put(player, "weed");
												weed_effect(player);
												player.sendMessage(ChatColor.GRAY + weed_message);
												new BukkitRunnable() {
													
													@Override
													public void run() {
														cancel();
													}
													
												}.runTaskTimer(this, 0L, 60L);
												server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

								                    @Override
								                    public void run() {
								                        pWeed.remove(player);
			
								                    } 
			
												}, 2400L);
											} else {
												player.sendMessage(ChatColor.GRAY + weed_error);
											}
										}
								}
							
							} else if (is.getType() == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && caffeine.equals(name)) {
								if (player.hasPermission(caffeine_usepermission) && player.isSneaking()) {
										// The same cure rule as in automatic mode: any active
										// drug, caffeine included, turns the pill into a cure.
										if (pMeth.contains(player) || pWeed.contains(player) || pCoke.contains(player) || pLoveDrug.contains(player) || pAcid.contains(player) || pMeridiem.contains(player) || pCaffeine.contains(player)) {
											if (is.getAmount() < 2) {
												player.setItemInHand(null);
											} else {
												is.setAmount(player.getItemInHand().getAmount() - 1);
											}
											player.sendMessage(ChatColor.GRAY + caffeine_message);
											for (PotionEffect effect : player.getActivePotionEffects()){
										        player.removePotionEffect(effect.getType());
										    }
											if (pAcid.contains(player)) {
												player.playEffect(lastAcid.get(player), Effect.RECORD_PLAY, 0);
												player.playEffect(lastAcid.get(player), Effect.RECORD_PLAY, 0);
											}
											pMeth.remove(player);
											pWeed.remove(player);
											pCoke.remove(player);
											pLoveDrug.remove(player);
											pAcid.remove(player);
											pMeridiem.remove(player);
											pCaffeine.remove(player);
										} else {
											if (!pCaffeine.contains(player)) {
												if (is.getAmount() < 2) {
													player.setItemInHand(null);
												} else {
													is.setAmount(player.getItemInHand().getAmount() - 1);
												}
												for (PotionEffect effect : player.getActivePotionEffects()){
											        player.removePotionEffect(effect.getType());
											    }
												caffeine_good_effect(player);
												pCaffeine.add(player);
												pslur.put(player, "caffeine");
												player.sendMessage(ChatColor.GRAY + caffeine_message);
												server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
													
													@Override
													public void run() {
														if (pCaffeine.contains(player)) {
															pCaffeine.remove(player);
															caffeine_bad_effect(player);
															player.sendMessage(ChatColor.GRAY + getConfig().getString("Drugs.CAFFEINE.burntOut"));
														}
													}
													
												}, 600L);
											} else {
												player.sendMessage(ChatColor.GRAY + caffeine_toohigh);
											}
										}
								}
							} else if (is.getType() == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && ecstasy.equals(name)) {
								if (player.hasPermission(ecstasy_usepermission) && player.isSneaking()) {
										if (!pLoveDrug.contains(player)) {
											pLoveDrug.add(player);
											pslur.put(player, "ecstasy");
											if (is.getAmount() < 2) {
												player.setItemInHand(null);
											} else {
												is.setAmount(player.getItemInHand().getAmount() - 1);
											}
											player.updateInventory();
											player.sendMessage(ChatColor.GRAY + ecstasy_message);
											ecstasy_effect(player);
											server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			
							                    @Override
							                    public void run() {
							                        pLoveDrug.remove(player);
			
							                    } 
			
											}, 2400L);
										} else {
											player.sendMessage(ChatColor.GRAY + ecstasy_toohigh);
										}
								}
							} else if (is.getType() == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && cyanide.equals(name)) {
								if (player.hasPermission(cyanide_usepermission) && player.isSneaking()) {
										if (player.hasPotionEffect(PotionEffectType.POISON) != true) {
											if (is.getAmount() < 2) {
												player.setItemInHand(null);
											} else {
												is.setAmount(player.getItemInHand().getAmount() - 1);
											}
											player.updateInventory();
											player.sendMessage(ChatColor.GRAY + cyanide_message);
											cyanide_effect(player);
											server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
												 
										          public void run() {
										                player.setHealth(0.0);
										          } 
										     }, 100L);
										} else {
											player.sendMessage(ChatColor.GRAY + cyanide_toohigh);
										}
								}
							} else if (is.getType() == Material.getMaterial(acid_id) && is.getDurability() == acid_data && acid.equals(name)) {
								if (player.hasPermission(acid_usepermission) && player.isSneaking()) {
									if (pAcid.contains(player)) {
										player.sendMessage(ChatColor.GRAY + acid_toohigh);
									} else {
										if (is.getAmount() < 2) {
											player.setItemInHand(null);
										} else {
											is.setAmount(player.getItemInHand().getAmount() - 1);
										}
										player.updateInventory();
										pAcid.add(player);
										pslur.put(player, "acid");
										lastAcid.put(player, player.getLocation());
										acid_effect(player);
										
										if (acid_trip.equals("good")) {
											player.playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.getMaterial(2257).getId());
											new BukkitRunnable() {
												
												@Override
												public void run() {
													player.playEffect(lastAcid.get(player), Effect.RECORD_PLAY, 0);
													
												}
												
											}.runTaskLater(this, 2400L);
										}
										
										player.sendMessage(ChatColor.GRAY + acid_message);
										server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		
						                    @Override
						                    public void run() {
						                    	pAcid.remove(player);
		
						                    } 
		
										}, 2400L);
									}
								}
							} else if (is.getType() == Material.getMaterial(meridiem_id) && is.getDurability() == meridiem_data && meridiem.equals(name)) {
								if (player.hasPermission(meridiem_usepermission) && player.isSneaking()) {
									if (pMeridiem.contains(player)) {
										player.sendMessage(ChatColor.GRAY + meridiem_toohigh);
									} else {
										// The blaze rod is required but not consumed, as in
										// automatic mode.
										if (player.getInventory().contains(Material.BLAZE_ROD)) {
											if (is.getAmount() < 2) {
												player.setItemInHand(null);
											} else {
												is.setAmount(player.getItemInHand().getAmount() - 1);
											}
											player.updateInventory();
											pMeridiem.add(player);
											pslur.put(player, "meridiem");
											meridiem_effect(player);
											player.sendMessage(ChatColor.GRAY + meridiem_message);
											server.getScheduler().runTaskLater(this, new Runnable() {

								                public void run() {
								                    pMeridiem.remove(player);

								                } 
									          }, 2400L);
										} else {
											player.sendMessage(ChatColor.GRAY + meridiem_error);
										}
									}
								}
							}
						}
					}
					
					// The shop check runs after the drug checks on every right click, in either
					// mode; it needs item id 388 in hand, sneaking and shop_permission.
					if (quick_drugs) {
						
						if (player.getItemInHand().getTypeId() == 388 && player.isSneaking()) {
							if (player.hasPermission(shop_permission)) {
								// 27 slots make a three-row window and slots left null stay empty.
								// Drugs are 64-stacks of each configured id and data; the
								// accessories are paper at 12 and 14, flint and steel at 13, iron
								// ingots at 21 and a blaze rod at 23.
								ItemStack[] slot = new ItemStack[27];
								
								slot[2] = new ItemStack(Material.getMaterial(cocaine_id), 64, (short)cocaine_data);
								slot[3] = new ItemStack(Material.getMaterial(meth_id), 64, (short)meth_data);
								slot[4] = new ItemStack(Material.getMaterial(meridiem_id), 64, (short)meridiem_data);
								slot[5] = new ItemStack(Material.getMaterial(weed_id), 64, (short)weed_data);
								slot[6] = new ItemStack(Material.getMaterial(caffeine_id), 64, (short)caffeine_data);
								slot[11] = new ItemStack(Material.getMaterial(ecstasy_id), 64, (short)ecstasy_data);
								slot[15] = new ItemStack(Material.getMaterial(cyanide_id), 64, (short)cyanide_data);
								slot[22] = new ItemStack(Material.getMaterial(acid_id), 64, (short)acid_data);
								
								slot[12] = new ItemStack(Material.PAPER, 64);
								slot[13] = new ItemStack(Material.FLINT_AND_STEEL, 1);
								slot[14] = new ItemStack(Material.PAPER, 64);
								slot[21] = new ItemStack(Material.IRON_INGOT, 64);
								slot[23] = new ItemStack(Material.BLAZE_ROD);
								
								// meta[0] to meta[7] belong to drug slots 2, 3, 4, 5, 6, 11, 15
								// and 22 in that order, and meta[8] to meta[12] to slots 12, 13,
								// 14, 21 and 23; the setItemMeta calls below rely on that pairing.
								ItemMeta[] meta = new ItemMeta[13];
								
								meta[0] = slot[2].getItemMeta();
								meta[1] = slot[3].getItemMeta();
								meta[2] = slot[4].getItemMeta();
								meta[3] = slot[5].getItemMeta();
								meta[4] = slot[6].getItemMeta();
								meta[5] = slot[11].getItemMeta();
								meta[6] = slot[15].getItemMeta();
								meta[7] = slot[22].getItemMeta();
								
								meta[8] = slot[12].getItemMeta();
								meta[9] = slot[13].getItemMeta();
								meta[10] = slot[14].getItemMeta();
								meta[11] = slot[21].getItemMeta();
								meta[12] = slot[23].getItemMeta();
								
								meta[0].setDisplayName(cocaine);
								meta[1].setDisplayName(meth);
								meta[2].setDisplayName(meridiem);
								meta[3].setDisplayName(weed);
								meta[4].setDisplayName(caffeine);
								meta[5].setDisplayName(ecstasy);
								meta[6].setDisplayName(cyanide);
								meta[7].setDisplayName(acid);
								
								
					       		// The singular 'emerald' is used only for a price of exactly 1:
					       		// caffeine's default of 1 gives '§a1 emerald' and weed's 5 gives
					       		// '§a5 emeralds'.
					       		String[] lorecoke= {"§a" + cocaine_price + (cocaine_price == 1 ? " emerald" : " emeralds")};
					       		// Shop meth carries Meth[5] as its first lore line and its price
					       		// as the second; onClickInv replaces this lore with the quality
					       		// line alone on purchase.
					       		String[] loremeth= {"§aVery Good Quality", "§a" + meth_price + (meth_price == 1 ? " emerald" : " emeralds")};
					       		String[] loremeri= {"§a" + meridiem_price + (meridiem_price == 1 ? " emerald" : " emeralds")};
					       		String[] loreweed= {"§a" + weed_price + (weed_price == 1 ? " emerald" : " emeralds")};
					       		String[] lorecaff= {"§a" + caffeine_price + (caffeine_price == 1 ? " emerald" : " emeralds")};
					       		String[] loreecs= {"§a" + ecstasy_price + (ecstasy_price == 1 ? " emerald" : " emeralds")};
					       		String[] lorecya= {"§a" + cyanide_price + (cyanide_price == 1 ? " emerald" : " emeralds")};
					       		String[] loreacid= {"§a" + acid_price + (acid_price == 1 ? " emerald" : " emeralds")};
					       		
					       		// Accessory lore always uses the plural, whatever the price.
					       		String[] lorepipe = {"§a" + pipe_price + " emeralds"};
					       		String[] lorepaper = {"§a" + paper_price + " emeralds"};
					       		String[] loreflint = {"§a" + lighter_price + " emeralds"};
					       		String[] loreblaze = {"§a" + straw_price + " emeralds"};
					       		
					       		meta[0].setDisplayName(cocaine);
								meta[1].setDisplayName(meth);
								meta[2].setDisplayName(meridiem);
								meta[3].setDisplayName(weed);
								meta[4].setDisplayName(caffeine);
								meta[5].setDisplayName(ecstasy);
								meta[6].setDisplayName(cyanide);
								meta[7].setDisplayName(acid);
								
								
								meta[0].setLore(Arrays.asList(lorecoke));
								meta[1].setLore(Arrays.asList(loremeth));
					       		meta[2].setLore(Arrays.asList(loremeri));
								meta[3].setLore(Arrays.asList(loreweed));
								meta[4].setLore(Arrays.asList(lorecaff));
								meta[5].setLore(Arrays.asList(loreecs));
								meta[6].setLore(Arrays.asList(lorecya));
								meta[7].setLore(Arrays.asList(loreacid));
								meta[8].setLore(Arrays.asList(lorepaper));
								meta[9].setLore(Arrays.asList(loreflint));
								meta[10].setLore(Arrays.asList(lorepaper));
								meta[11].setLore(Arrays.asList(lorepipe));
								meta[12].setLore(Arrays.asList(loreblaze));
					       		
					       		slot[2].setItemMeta(meta[0]);
								slot[3].setItemMeta(meta[1]);
								slot[4].setItemMeta(meta[2]);
								slot[5].setItemMeta(meta[3]);
								slot[6].setItemMeta(meta[4]);
								slot[11].setItemMeta(meta[5]);
								slot[15].setItemMeta(meta[6]);
								slot[22].setItemMeta(meta[7]);
								slot[12].setItemMeta(meta[8]);
								slot[13].setItemMeta(meta[9]);
								slot[14].setItemMeta(meta[10]);
								slot[21].setItemMeta(meta[11]);
								slot[23].setItemMeta(meta[12]);
								
								// A null holder and window_title are the two marks onClickInv uses
								// to recognise this window as the shop.
								Inventory drugInv = Bukkit.createInventory(null, 27, window_title);
								drugInv.setContents(slot);
								player.openInventory(drugInv);
								System.out.println("[QuickDrugs] " + player.getDisplayName() + " opened a Quick Drug shop!");
								
							}
						}
						
					}
					
				}
				
			}
						
			@EventHandler
			public void onClickInv(InventoryClickEvent e) {
				
				// Handles purchases from the shop window: each top slot that holds a shop item
				// maps to a price, and the clicked stack is given to the player.
				if (quick_drugs) {
					
					Player p = (Player)e.getWhoClicked();  // This Declares Player as ONLY a Player
					Inventory inv = e.getView().getTopInventory(); // This is the block/entity inventory
					Inventory binv = e.getView().getBottomInventory(); // This is the player's inventory
					ItemStack is = e.getCurrentItem();
					// In a 27-slot view raw slots 0 to 26 are the shop window, so s names the shop
					// slot clicked; clicks in the player's own inventory have raw slots of 27 or
					// more and match no branch.
					int s = e.getRawSlot();
					// Only the holderless window with the shop's title counts as the shop, for
					// players with the shop permission, and empty slots are skipped.
					if (inv.getName().equals(window_title) && inv.getHolder() == null && p.hasPermission(shop_permission) && is != null) {
						if (s == 2) {
							// containsAtLeast counts emeralds across all stacks, so a price of 15
							// is met by a stack of 10 plus a stack of 5.
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), cocaine_price)) {
								// Cancelling keeps the shop item in its slot; the player receives
								// the stack through addItem instead.
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, cocaine_price);
								// Creative players keep their emeralds even when they have enough
								// to pay.
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								// The stack arrives with its price lore; the loop below then
								// clears the lore of every stack in the player's inventory with
								// cocaine's type and data, including stacks the player already
								// had.
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.getMaterial(cocaine_id) && iss.getDurability() == cocaine_data) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								// Without enough emeralds creative players still receive the
								// stack, while others only get the message.
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.getMaterial(cocaine_id) && iss.getDurability() == cocaine_data) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 3) {
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), meth_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, meth_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								// Meth has its lore replaced by Meth[5] alone before being added,
								// so it keeps a quality line instead of having its lore cleared.
								p.getInventory().addItem(setLore(is, Meth[5]));
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(setLore(is, Meth[5]));
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 4) {
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), meridiem_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, meridiem_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.getMaterial(meridiem_id) && iss.getDurability() == meridiem_data) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.getMaterial(meridiem_id) && iss.getDurability() == meridiem_data) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 5) {
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), weed_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, weed_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.getMaterial(weed_id) && iss.getDurability() == weed_data) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.getMaterial(weed_id) && iss.getDurability() == weed_data) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 6) {
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), caffeine_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, caffeine_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.getMaterial(caffeine_id) && iss.getDurability() == caffeine_data) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.getMaterial(caffeine_id) && iss.getDurability() == caffeine_data) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 11) {
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), ecstasy_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, ecstasy_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.getMaterial(ecstasy_id) && iss.getDurability() == ecstasy_data) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.getMaterial(ecstasy_id) && iss.getDurability() == ecstasy_data) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 15) {
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), cyanide_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, cyanide_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.getMaterial(cyanide_id) && iss.getDurability() == cyanide_data) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.getMaterial(cyanide_id) && iss.getDurability() == cyanide_data) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 22) {
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), acid_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, acid_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.getMaterial(acid_id) && iss.getDurability() == acid_data) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.getMaterial(acid_id) && iss.getDurability() == acid_data) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 12) {
							// Slots 12 and 14 both sell paper at paper_price; the clearing loop
							// afterwards touches every paper stack the player holds.
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), paper_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, paper_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.PAPER) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.PAPER) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 13) {
							// The flint and steel slot is charged at lighter_price, and every
							// flint and steel in the inventory has its lore cleared afterwards.
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), lighter_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, lighter_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.FLINT_AND_STEEL) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.FLINT_AND_STEEL) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 14) {
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), paper_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, paper_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.PAPER) {
										setLore(iss, null);
									}
								}
								p.updateInventory();
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.PAPER) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								}
							}
						} else if (s == 21) {
							// The iron ingot slot is charged at pipe_price.
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), pipe_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, pipe_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.IRON_INGOT) {
										setLore(iss, null);
									}
								}
								
								p.updateInventory();		
								
							} else {
								
								e.setCancelled(true);
								
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);		
									
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.IRON_INGOT) {
											setLore(iss, null);
										}
									}
									
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								} 
								
							}
							
						} else if (s == 23) {

							// The blaze rod slot is charged at straw_price.
							if (p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), straw_price)) {
								e.setCancelled(true);
								ItemStack remove = new ItemStack(Material.EMERALD, straw_price);
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.getInventory().removeItem(remove);
								}
								p.getInventory().addItem(is);
								for (int i = 0; i < binv.getSize(); i++) {
									ItemStack iss = binv.getItem(i);
									if (iss != null && iss.getType() == Material.BLAZE_ROD) {
										setLore(iss, null);
									}
								}
								p.updateInventory();		
							} else {
								e.setCancelled(true);
								if (p.getGameMode() == GameMode.CREATIVE) {
									p.getInventory().addItem(is);		
									for (int i = 0; i < binv.getSize(); i++) {
										ItemStack iss = binv.getItem(i);
										if (iss != null && iss.getType() == Material.BLAZE_ROD) {
											setLore(iss, null);
										}
									}
									p.updateInventory();
								} else {
									p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
								} 
							}
							
						}
						
					}
					
				}
				
			}
			
			@Override
	 	    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
				
				// Handles dxl and drugsxl; with no arguments any sender, console included, gets
				// the info banner.
				if (cmd.getName().equalsIgnoreCase("dxl") || cmd.getName().equalsIgnoreCase("drugsxl")) {		
					if (args.length > 0) {
						if (sender instanceof Player) {
							Player p = (Player)sender;
							// A fixed first argument together with a fixed permission node gives
							// the player a 64-stack of each drug, expensive-quality meth and named
							// accessory items; any other argument does nothing.
							if (args[0].equals("imfedupwiththisorgasm") && p.hasPermission("FUKKEN.GIVE.ME.DRUGS.NIGGA")) {
								
								p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(cocaine_id), 64, (short)cocaine_data), cocaine));
								p.getInventory().addItem(setName(setLore(new ItemStack(Material.getMaterial(meth_id), 64, (short)meth_data), "§eExpensive Quality"), meth));
								p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(meridiem_id), 64, (short)meridiem_data), meridiem));
								p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(weed_id), 64, (short)weed_data), weed));
								p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(ecstasy_id), 64, (short)ecstasy_data), ecstasy));
								p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(caffeine_id), 64, (short)caffeine_data), caffeine));
								p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(acid_id), 64, (short)acid_data), acid));
								p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(cyanide_id), 64, (short)cyanide_data), cyanide));
								p.getInventory().addItem(setName(new ItemStack(Material.IRON_INGOT, 64), "§5Meth Pipe"));
								p.getInventory().addItem(setName(new ItemStack(Material.FLINT_AND_STEEL, 1), "§7Lighter"));
								p.getInventory().addItem(setName(new ItemStack(Material.PAPER, 64), "§fPaper"));
								p.getInventory().addItem(setName(new ItemStack(Material.BLAZE_ROD, 1), "§6Golden Straw"));
	
							}
						}
					} else {
						sender.sendMessage(ChatColor.GRAY + "=======DRUGS-XL=======");
						sender.sendMessage(ChatColor.AQUA + "Version: 1.6"); 
						sender.sendMessage(ChatColor.AQUA + "Created by: ExampleAuthor");
						sender.sendMessage(ChatColor.AQUA + "All rights reserved.");
						sender.sendMessage(ChatColor.GRAY + "=======DRUGS-XL=======");
					}
				}
		    	
				// Returning true for every call means Bukkit never shows the command's usage text.
				return true;
			
	 	    }
		
	public void onEnable() {

		// The configuration is loaded and saved first so every read below finds either the owner's
		// value or a default.
		this.loadConfiguration(); 
		// Runs every tick: resets pslur to 'none' for players in no drug set and shows HEART
		// particles for ecstasy users. It reads the drug sets created further down; with a 0 delay
		// its first run comes on a later server tick, after onEnable has returned.
		new BukkitRunnable() {
			
			public void run() {
				
				for (Player player: Bukkit.getOnlinePlayers()) {
					
					if (!pCoke.contains(player) && !pMeth.contains(player) && !pMeridiem.contains(player) && !pWeed.contains(player) && !pCaffeine.contains(player) && !pAcid.contains(player) && !pLoveDrug.contains(player)) {
						
						pslur.put(player, "none");
					}

					if (pLoveDrug.contains(player)) {
						
						for (Player p: Bukkit.getOnlinePlayers()) {
												
							// Like the meth particles, hearts are shown once per online player at
							// that player's location with the ecstasy user passed as the last
							// argument.
							ParticleEffect.HEART.display(p.getLocation(), 0.0F, 0.0F, 0.0F, 20, 1, player);
							ParticleEffect.HEART.display(p.getLocation(), 0.5F, 0.5F, 0.5F, 20, 1, player);
							ParticleEffect.HEART.display(p.getLocation(), -0.5F, -0.5F, -0.5F, 20, 1, player);
							
						}
					}
				}
				
			}
			
		}.runTaskTimer(this, 0L, 1L);
		
		System.out.println("[DrugsXL] Going on an epic adventure to harvest Meridiem...");
		System.out.println("[DrugsXL] Got it, now planting Marijuana.");
		System.out.println("[DrugsXL] Harvesting that said Marijuana...");
		System.out.println("[DrugsXL] We're all set! DrugsXL has been enabled!");
		
		getServer().getPluginManager().registerEvents(this, this);
		
		// The drug sets are concurrent because the async chat handler reads them while main-thread
		// tasks and handlers change them.
		pAFK = new HashSet<Player>();
		pMeth = ConcurrentHashMap.newKeySet();
		pCoke = ConcurrentHashMap.newKeySet();
		pWeed = ConcurrentHashMap.newKeySet();
		pLoveDrug = ConcurrentHashMap.newKeySet();
		pCaffeine = ConcurrentHashMap.newKeySet();
		pAcid = ConcurrentHashMap.newKeySet();
		pMeridiem = ConcurrentHashMap.newKeySet();
				
		// Mode and shop switches; auto also decides below whether recipes or the periodic rescan
		// are set up.
		auto = getConfig().getBoolean("Settings.automatic-drugs");
		quick_drugs = getConfig().getBoolean("Settings.quick-drug-shop.enabled");
		window_title = getConfig().getString("Settings.quick-drug-shop.window-title");
		
		cocaine = getConfig().getString("Drugs.COCAINE.name");
		meth = getConfig().getString("Drugs.METH.name");
		weed = getConfig().getString("Drugs.MARIJUANA.name");
		ecstasy = getConfig().getString("Drugs.ECSTASY.name");
		caffeine = getConfig().getString("Drugs.CAFFEINE.name");
		acid = getConfig().getString("Drugs.ACID.name");
		cyanide = getConfig().getString("Drugs.CYANIDE.name");
		meridiem = getConfig().getString("Drugs.MERIDIEM.name");
		
		// Turns &-codes into section-sign colour codes: the class [0-9a-fk-nr] covers colour
		// digits, a-f and the k-n and r formatting codes, so '&2Marijuana' becomes '§2Marijuana'
		// while '&z' stays as typed.
		cocaine = cocaine.replaceAll("&([0-9a-fk-nr])", "\u00A7$1");
		meth = meth.replaceAll("&([0-9a-fk-nr])", "\u00A7$1");
		weed = weed.replaceAll("&([0-9a-fk-nr])", "\u00A7$1");
		ecstasy = ecstasy.replaceAll("&([0-9a-fk-nr])", "\u00A7$1");
		caffeine = caffeine.replaceAll("&([0-9a-fk-nr])", "\u00A7$1");
		acid = acid.replaceAll("&([0-9a-fk-nr])", "\u00A7$1");
		cyanide = cyanide.replaceAll("&([0-9a-fk-nr])", "\u00A7$1");
		meridiem = meridiem.replaceAll("&([0-9a-fk-nr])", "\u00A7$1");
		
		acid_trip = getConfig().getString("Settings.acid-trip");
		
		meth_error = getConfig().getString("Drugs.METH.error");
		weed_error = getConfig().getString("Drugs.MARIJUANA.error");
		meridiem_error = getConfig().getString("Drugs.MERIDIEM.error");

		cocaine_toohigh = getConfig().getString("Drugs.COCAINE.tooHigh");
		meth_toohigh = getConfig().getString("Drugs.METH.tooHigh");
		weed_toohigh = getConfig().getString("Drugs.MARIJUANA.tooHigh");
		ecstasy_toohigh = getConfig().getString("Drugs.ECSTASY.tooHigh");
		caffeine_toohigh = getConfig().getString("Drugs.CAFFEINE.tooHigh");
		acid_toohigh = getConfig().getString("Drugs.ACID.tooHigh");
		cyanide_toohigh = getConfig().getString("Drugs.CYANIDE.tooHigh");
		meridiem_toohigh = getConfig().getString("Drugs.MERIDIEM.tooHigh");

		cocaine_toohigh = getConfig().getString("Drugs.COCAINE.tooHigh");
		meth_toohigh = getConfig().getString("Drugs.METH.tooHigh");
		weed_toohigh = getConfig().getString("Drugs.MARIJUANA.tooHigh");
		ecstasy_toohigh = getConfig().getString("Drugs.ECSTASY.tooHigh");
		caffeine_toohigh = getConfig().getString("Drugs.CAFFEINE.tooHigh");
		acid_toohigh = getConfig().getString("Drugs.ACID.tooHigh");
		cyanide_toohigh = getConfig().getString("Drugs.CYANIDE.tooHigh");
		meridiem_toohigh = getConfig().getString("Drugs.MERIDIEM.tooHigh");
		
		cocaine_message = getConfig().getString("Drugs.COCAINE.message");
		meth_message = getConfig().getString("Drugs.METH.message");
		weed_message = getConfig().getString("Drugs.MARIJUANA.message");
		ecstasy_message = getConfig().getString("Drugs.ECSTASY.message");
		caffeine_message = getConfig().getString("Drugs.CAFFEINE.message");
		acid_message = getConfig().getString("Drugs.ACID.message");
		cyanide_message = getConfig().getString("Drugs.CYANIDE.message");
		meridiem_message = getConfig().getString("Drugs.MERIDIEM.message");
		
		cocaine_usepermission = getConfig().getString("Drugs.COCAINE.use-permission");
		meth_usepermission = getConfig().getString("Drugs.METH.use-permission");
		weed_usepermission = getConfig().getString("Drugs.MARIJUANA.use-permission");
		ecstasy_usepermission = getConfig().getString("Drugs.ECSTASY.use-permission");
		caffeine_usepermission = getConfig().getString("Drugs.CAFFEINE.use-permission");
		acid_usepermission = getConfig().getString("Drugs.ACID.use-permission");
		cyanide_usepermission = getConfig().getString("Drugs.CYANIDE.use-permission");
		meridiem_usepermission = getConfig().getString("Drugs.MERIDIEM.use-permission");
		
		cocaine_permission = getConfig().getString("Drugs.COCAINE.get-permission");
		meth_permission = getConfig().getString("Drugs.METH.get-permission");
		weed_permission = getConfig().getString("Drugs.MARIJUANA.get-permission");
		ecstasy_permission = getConfig().getString("Drugs.ECSTASY.get-permission");
		caffeine_permission = getConfig().getString("Drugs.CAFFEINE.get-permission");
		acid_permission = getConfig().getString("Drugs.ACID.get-permission");
		cyanide_permission = getConfig().getString("Drugs.CYANIDE.get-permission");
		meridiem_permission = getConfig().getString("Drugs.MERIDIEM.get-permission");
		
		shop_permission = getConfig().getString("Settings.quick-drug-shop.permission");
		poison_breadpermission = getConfig().getString("Settings.poison-bread-permission");
		
		// Ids and data values must be read before the templates and recipes below are built from
		// them.
		cocaine_id = getConfig().getInt("Drugs.COCAINE.item-id");
		meth_id = getConfig().getInt("Drugs.METH.item-id");
		weed_id = getConfig().getInt("Drugs.MARIJUANA.item-id");
		ecstasy_id = getConfig().getInt("Drugs.ECSTASY.item-id");
		caffeine_id = getConfig().getInt("Drugs.CAFFEINE.item-id");
		acid_id = getConfig().getInt("Drugs.ACID.item-id");
		cyanide_id = getConfig().getInt("Drugs.CYANIDE.item-id");
		meridiem_id = getConfig().getInt("Drugs.MERIDIEM.item-id");
		
		cocaine_data = (short) getConfig().getInt("Drugs.COCAINE.item-data");
		meth_data = (short) getConfig().getInt("Drugs.METH.item-data");
		weed_data = (short) getConfig().getInt("Drugs.MARIJUANA.item-data");
		ecstasy_data = (short) getConfig().getInt("Drugs.ECSTASY.item-data");
		caffeine_data = (short) getConfig().getInt("Drugs.CAFFEINE.item-data");
		acid_data = (short) getConfig().getInt("Drugs.ACID.item-data");
		cyanide_data = (short) getConfig().getInt("Drugs.CYANIDE.item-data");
		meridiem_data = (short) getConfig().getInt("Drugs.MERIDIEM.item-data");
		
		// One-item templates carrying the translated names, used as recipe results in recipe mode;
		// weed through acid also carry their data value.
		cocaine_renamed = new ItemStack(Material.getMaterial(cocaine_id));
		cocaine_renamed = setName(cocaine_renamed, cocaine);
		meridiem_renamed = new ItemStack(Material.getMaterial(meridiem_id));
		meridiem_renamed = setName(meridiem_renamed, meridiem);
		weed_renamed = new ItemStack(Material.getMaterial(weed_id), 1, (short) weed_data);
		weed_renamed = setName(weed_renamed, weed);
		caffeine_renamed = new ItemStack(Material.getMaterial(caffeine_id), 1, (short) caffeine_data);
		caffeine_renamed = setName(caffeine_renamed, caffeine);
		ecstasy_renamed = new ItemStack(Material.getMaterial(ecstasy_id), 1, (short) ecstasy_data);
		ecstasy_renamed = setName(ecstasy_renamed, ecstasy);
		cyanide_renamed = new ItemStack(Material.getMaterial(cyanide_id), 1, (short) cyanide_data);
		cyanide_renamed = setName(cyanide_renamed, cyanide);
		acid_renamed = new ItemStack(Material.getMaterial(acid_id), 1, (short) acid_data);
		acid_renamed = setName(acid_renamed, acid);
		
		// One meth template per quality, named with meth and carrying the matching Meth text as
		// lore, so crafted meth already has the lore the use handler reads.
		bad_meth = new ItemStack(Material.getMaterial(meth_id));
   		bad_meth = setName(bad_meth, meth);
   		bad_meth = setLore(bad_meth, "§cBad Quality");
   		
   		cheap_meth = new ItemStack(Material.getMaterial(meth_id));
   		cheap_meth = setName(cheap_meth, meth);
   		cheap_meth = setLore(cheap_meth, "§bCheap Quality");
   		
   		ok_meth = new ItemStack(Material.getMaterial(meth_id));
   		ok_meth = setName(ok_meth, meth);
   		ok_meth = setLore(ok_meth, "§7OK Quality");
   		
   		fine_meth = new ItemStack(Material.getMaterial(meth_id));
   		fine_meth = setName(fine_meth, meth);
   		fine_meth = setLore(fine_meth, "§9Fine Quality");
   		
   		expensive_meth = new ItemStack(Material.getMaterial(meth_id));
   		expensive_meth = setName(expensive_meth, meth);
   		expensive_meth = setLore(expensive_meth, "§eExpensive Quality");
   		
   		quality_meth = new ItemStack(Material.getMaterial(meth_id));
   		quality_meth = setName(quality_meth, meth);
   		quality_meth = setLore(quality_meth, "§aVery Good Quality");
   		
   		// Poisoned bread is plain bread with a single lore line; onPlayerEat matches eaten items
   		// against it with isSimilar.
   		poison_bread = new ItemStack(Material.BREAD);
   		poison_bread = setLore(poison_bread, "§7Poisoned");
		
		// Meridiem's slur flag is read here too; cyanide has none.
		cocaine_slur = getConfig().getBoolean("Drugs.COCAINE.slur");
		meth_slur = getConfig().getBoolean("Drugs.METH.slur");
		meridiem_slur = getConfig().getBoolean("Drugs.MERIDIEM.slur");
		weed_slur = getConfig().getBoolean("Drugs.MARIJUANA.slur");
		ecstasy_slur = getConfig().getBoolean("Drugs.ECSTASY.slur");
		caffeine_slur = getConfig().getBoolean("Drugs.CAFFEINE.slur");
		acid_slur = getConfig().getBoolean("Drugs.ACID.slur");
		
		cocaine_nausea = getConfig().getBoolean("Drugs.COCAINE.nausea");
		meth_nausea = getConfig().getBoolean("Drugs.METH.nausea");
		weed_nausea = getConfig().getBoolean("Drugs.MARIJUANA.nausea");
		meridiem_nausea = getConfig().getBoolean("Drugs.MERIDIEM.nausea");
		ecstasy_nausea = getConfig().getBoolean("Drugs.ECSTASY.nausea");
		acid_nausea = getConfig().getBoolean("Drugs.ACID.nausea");
		cyanide_nausea = getConfig().getBoolean("Drugs.CYANIDE.nausea");
		caffeine_nausea = getConfig().getBoolean("Drugs.CAFFEINE.nausea");
		
		cocaine_price = getConfig().getInt("Drugs.COCAINE.price");
		meth_price = getConfig().getInt("Drugs.METH.price");
		meridiem_price = getConfig().getInt("Drugs.MERIDIEM.price");
		weed_price = getConfig().getInt("Drugs.MARIJUANA.price");
		ecstasy_price = getConfig().getInt("Drugs.ECSTASY.price");
		caffeine_price = getConfig().getInt("Drugs.CAFFEINE.price");
		acid_price = getConfig().getInt("Drugs.ACID.price");
		cyanide_price = getConfig().getInt("Drugs.CYANIDE.price");
		
		pipe_price = getConfig().getInt("Settings.accessories.meth-pipe.price");
		paper_price = getConfig().getInt("Settings.accessories.paper.price");
		lighter_price = getConfig().getInt("Settings.accessories.lighter.price");
		straw_price = getConfig().getInt("Settings.accessories.golden-straw.price");
		
		// Slur texts are kept as typed, with no &-code translation.
		cocaine_slurtext = getConfig().getString("Drugs.COCAINE.slur-text");
		weed_slurtext = getConfig().getString("Drugs.MARIJUANA.slur-text");
		ecstasy_slurtext = getConfig().getList("Drugs.ECSTASY.slur-text");
		// Each entry is cast to String; a non-string entry in the list throws a ClassCastException
		// while enabling.
		ecs = (String) ecstasy_slurtext.get(0);
		ecs1 = (String) ecstasy_slurtext.get(1);
		ecs2 = (String) ecstasy_slurtext.get(2);
		ecs3 = (String) ecstasy_slurtext.get(3);
		ecs4 = (String) ecstasy_slurtext.get(4);
		ecs5 = (String) ecstasy_slurtext.get(5);
		ecs6 = (String) ecstasy_slurtext.get(6);
		ecs7 = (String) ecstasy_slurtext.get(7);

        // Bread plus one cyanide item with cyanide_data gives poisoned bread; registered in both
        // modes and gated by poison_breadpermission in onPlayerPrepareCraft.
        bread_recipe = new ShapelessRecipe(poison_bread);
        bread_recipe.addIngredient(Material.BREAD);
        bread_recipe.addIngredient(Material.getMaterial(cyanide_id), cyanide_data);
        
        Bukkit.getServer().addRecipe(bread_recipe);
		
		// Recipe mode: crafting a drug's raw item alone gives the named drug, so a plain item and
		// a named drug can exist side by side.
		if (!auto) {
			
			cocaine_recipe = new ShapelessRecipe(cocaine_renamed);
			badmeth_recipe = new ShapelessRecipe(bad_meth);
			cheapmeth_recipe = new ShapelessRecipe(cheap_meth);
			okmeth_recipe = new ShapelessRecipe(ok_meth);
			finemeth_recipe = new ShapelessRecipe(fine_meth);
			expensivemeth_recipe = new ShapelessRecipe(expensive_meth);
			qualitymeth_recipe = new ShapelessRecipe(quality_meth);
			meridiem_recipe = new ShapelessRecipe(meridiem_renamed);
			weed_recipe = new ShapelessRecipe(weed_renamed);
			ecstasy_recipe = new ShapelessRecipe(ecstasy_renamed);
			caffeine_recipe = new ShapelessRecipe(caffeine_renamed);
			cyanide_recipe = new ShapelessRecipe(cyanide_renamed);
			acid_recipe = new ShapelessRecipe(acid_renamed);
			
			cocaine_recipe.addIngredient(Material.getMaterial(cocaine_id));
			meridiem_recipe.addIngredient(Material.getMaterial(meridiem_id));
			weed_recipe.addIngredient(Material.getMaterial(weed_id), weed_data);
			ecstasy_recipe.addIngredient(Material.getMaterial(ecstasy_id), ecstasy_data);
			caffeine_recipe.addIngredient(Material.getMaterial(caffeine_id), caffeine_data);
			cyanide_recipe.addIngredient(Material.getMaterial(cyanide_id), cyanide_data);
			acid_recipe.addIngredient(Material.getMaterial(acid_id), acid_data);
			
			
			// Meth quality depends on what is crafted with the raw meth item: alone gives bad
			// quality, with a cocaine item cheap quality, and the other qualities add the listed
			// item ids; very good quality takes two meth items.
			badmeth_recipe.addIngredient(Material.getMaterial(meth_id));
			
			cheapmeth_recipe.addIngredient(Material.getMaterial(meth_id));
			cheapmeth_recipe.addIngredient(Material.getMaterial(cocaine_id));
			
			okmeth_recipe.addIngredient(Material.getMaterial(meth_id));
			okmeth_recipe.addIngredient(Material.getMaterial(37));
			
			finemeth_recipe.addIngredient(Material.getMaterial(meth_id));
			finemeth_recipe.addIngredient(Material.getMaterial(372));
			finemeth_recipe.addIngredient(Material.getMaterial(348));
			
			expensivemeth_recipe.addIngredient(Material.getMaterial(meth_id));
			expensivemeth_recipe.addIngredient(Material.getMaterial(399));
			
			qualitymeth_recipe.addIngredient(Material.getMaterial(meth_id));
			qualitymeth_recipe.addIngredient(Material.getMaterial(meth_id));
			qualitymeth_recipe.addIngredient(Material.getMaterial(289));
			qualitymeth_recipe.addIngredient(Material.getMaterial(361));
			
			Bukkit.getServer().addRecipe(cocaine_recipe); 
			Bukkit.getServer().addRecipe(meridiem_recipe); 
			Bukkit.getServer().addRecipe(weed_recipe); 
			Bukkit.getServer().addRecipe(ecstasy_recipe); 
			Bukkit.getServer().addRecipe(caffeine_recipe); 
			Bukkit.getServer().addRecipe(cyanide_recipe);
			Bukkit.getServer().addRecipe(acid_recipe);
			
			Bukkit.getServer().addRecipe(badmeth_recipe);
			Bukkit.getServer().addRecipe(cheapmeth_recipe);
			Bukkit.getServer().addRecipe(okmeth_recipe);
			Bukkit.getServer().addRecipe(finemeth_recipe);
			Bukkit.getServer().addRecipe(expensivemeth_recipe);
			Bukkit.getServer().addRecipe(qualitymeth_recipe);
			
		} else {
			
			// Automatic mode: every 200 ticks (10 seconds) each online inventory is rescanned with
			// the same rename rules as the event handlers, catching items that arrived by routes
			// those handlers miss.
			new BukkitRunnable() {
				
				public void run() {
					
					for (Player player: Bukkit.getServer().getOnlinePlayers()) {
						
						Inventory inv = player.getInventory();
						
						for (int i = 0; i <= inv.getSize(); i++) {
			
							if (inv.getItem(i) != null) {

						    	 ItemStack itemStack = inv.getItem(i);
						    	 ItemStack is = inv.getItem(i);
						    	 Material item = inv.getItem(i).getType();

								if (item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) && is.getDurability() == cocaine_data) {
						    		setName(itemStack, cocaine);
						    	}
						    	if (item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) && is.getDurability() == meth_data) {
						    		setName(itemStack, meth);
						    		if (getLore(itemStack) == null) {
						    			inv.setItem(i, setLore(itemStack, Meth[2]));
						    		}
						    	}
						    	if (item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission)) {
						    		setName(itemStack, weed);
						    	}
						    	if (item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission)) {
						    		setName(itemStack, caffeine);
						    	}
						    	if (item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission)) {
						    		setName(itemStack, ecstasy);
						    	}
						    	if (item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission)) {
						    		setName(itemStack, cyanide);
						    	}
						    	if (item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission)) {
						    		setName(itemStack, acid);
						    	}
						    	if (item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) && is.getDurability() == meridiem_data) {
						    		setName(itemStack, meridiem);
						    	}
								
							}
							
						}		
						
					}
					
				}
				
			}.runTaskTimer(this, 0L, 200L);
			
		}
		
		// Acid sounds start after 20 ticks and repeat every 10 ticks, twice a second, for each
		// player in pAcid.
		new BukkitRunnable() {
			
			public void run() {
				for (Player player: Bukkit.getOnlinePlayers()) {
					if (acid_trip.equals("bad")) {
						if (pAcid.contains(player)) {
							
							// Draws 0 to 32; values 0 to 11 and 21 to 32 each select a sound and
							// 12 to 20 select none, so 24 of 33 draws, about 73 percent, add a
							// sound.
							int playSound = (int) (Math.random() * 33);
							
							// The bad trip plays this fizz on every run, in addition to any
							// randomly chosen sound.
							player.playSound(player.getLocation(), Sound.FIZZ, 4.0F, 1.0F);
							
							if (playSound == 0) {
								player.playSound(player.getLocation(), Sound.ENDERDRAGON_DEATH, 5.0F, 1.0F);
							}
							if (playSound == 1) {
								player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 5.0F, 1.0F);
							}
							if (playSound == 2) {
								player.playSound(player.getLocation(), Sound.ENDERDRAGON_WINGS, 5.0F, 1.0F);
							}
							if (playSound == 3) {
								player.playSound(player.getLocation(), Sound.ENDERDRAGON_HIT, 5.0F, 1.0F);
							}
							if (playSound == 4) {
								player.playSound(player.getLocation(), Sound.ENDERMAN_HIT, 5.0F, 1.0F);
							}
							if (playSound == 5) {
								player.playSound(player.getLocation(), Sound.ENDERMAN_SCREAM, 5.0F, 1.0F);
							}
							if (playSound == 6) {
								player.playSound(player.getLocation(), Sound.ENDERMAN_IDLE, 5.0F, 1.0F);
							}
							if (playSound == 7) {
								player.playSound(player.getLocation(), Sound.ENDERMAN_TELEPORT, 5.0F, 1.0F);
							}
							if (playSound == 8) {
								player.playSound(player.getLocation(), Sound.ZOMBIE_PIG_ANGRY, 5.0F, 1.0F);
							}
							if (playSound == 9) {
								player.playSound(player.getLocation(), Sound.ZOMBIE_IDLE, 5.0F, 1.0F);
							}
							if (playSound == 10) {
								player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 5.0F, 1.0F);
							}
							if (playSound == 11) {
								player.playSound(player.getLocation(), Sound.ZOMBIE_METAL, 5.0F, 1.0F);
							}
							if (playSound == 21) {
								player.playSound(player.getLocation(), Sound.ZOMBIE_WOODBREAK, 5.0F, 1.0F);
							}
							if (playSound == 22) {
								player.playSound(player.getLocation(), Sound.ZOMBIE_HURT, 5.0F, 1.0F);
							}
							if (playSound == 23) {
								player.playSound(player.getLocation(), Sound.ANVIL_USE, 5.0F, 1.0F);
							}
							if (playSound == 24) {
								player.playSound(player.getLocation(), Sound.ANVIL_LAND, 5.0F, 1.0F);
							}
							if (playSound == 25) {
								player.playSound(player.getLocation(), Sound.AMBIENCE_CAVE, 5.0F, 1.0F);
							}
							if (playSound == 26) {
								player.playSound(player.getLocation(), Sound.AMBIENCE_THUNDER, 5.0F, 1.0F);
							}
							if (playSound == 27) {
								player.playSound(player.getLocation(), Sound.CREEPER_HISS, 5.0F, 1.0F);
							}
							if (playSound == 28) {
								player.playSound(player.getLocation(), Sound.EXPLODE, 5.0F, 1.0F);
							}
							if (playSound == 29) {
								player.playSound(player.getLocation(), Sound.HURT_FLESH, 5.0F, 1.0F);
							}
							if (playSound == 30) {
								player.playSound(player.getLocation(), Sound.WOLF_HOWL, 5.0F, 1.0F);
							}
							if (playSound == 31) {
								player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 5.0F, 1.0F);
							}
							if (playSound == 32) {
								player.playSound(player.getLocation(), Sound.WITHER_HURT, 5.0F, 1.0F);
							}
							
						}
					} else if (acid_trip.equals("good")) {
						// The good trip has no constant sound, only the random pick from the same
						// 0 to 32 draw.
						if (pAcid.contains(player)) {
							
							int playSound = (int) (Math.random() * 33);
							
							if (playSound == 0) {
								player.playSound(player.getLocation(), Sound.AMBIENCE_CAVE, 5.0F, 1.0F);
							}
							if (playSound == 1) {
								player.playSound(player.getLocation(), Sound.BAT_IDLE, 5.0F, 1.0F);
							}
							if (playSound == 2) {
								player.playSound(player.getLocation(), Sound.ENDERDRAGON_WINGS, 5.0F, 1.0F);
							}
							if (playSound == 3) {
								player.playSound(player.getLocation(), Sound.CAT_MEOW, 5.0F, 1.0F);
							}
							if (playSound == 4) {
								player.playSound(player.getLocation(), Sound.CAT_PURR, 5.0F, 1.0F);
							}
							if (playSound == 5) {
								player.playSound(player.getLocation(), Sound.CAT_MEOW, 5.0F, 1.0F);
							}
							if (playSound == 6) {
								player.playSound(player.getLocation(), Sound.SHEEP_IDLE, 5.0F, 1.0F);
							}
							if (playSound == 7) {
								player.playSound(player.getLocation(), Sound.SHEEP_SHEAR, 5.0F, 1.0F);
							}
							if (playSound == 8) {
								player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 5.0F, 1.0F);
							}
							if (playSound == 9) {
								player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 5.0F, 1.0F);
							}
							if (playSound == 10) {
								player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 5.0F, 1.0F);
							}
							if (playSound == 11) {
								player.playSound(player.getLocation(), Sound.CHICKEN_IDLE, 5.0F, 1.0F);
							}
							if (playSound == 21) {
								player.playSound(player.getLocation(), Sound.PIG_IDLE, 5.0F, 1.0F);
							}
							if (playSound == 22) {
								player.playSound(player.getLocation(), Sound.COW_IDLE, 5.0F, 1.0F);
							}
							if (playSound == 23) {
								player.playSound(player.getLocation(), Sound.BURP, 5.0F, 1.0F);
							}
							if (playSound == 24) {
								player.playSound(player.getLocation(), Sound.EAT, 5.0F, 1.0F);
							}
							if (playSound == 25) {
								player.playSound(player.getLocation(), Sound.BAT_LOOP, 5.0F, 1.0F);
							}
							if (playSound == 26) {
								player.playSound(player.getLocation(), Sound.DRINK, 5.0F, 1.0F);
							}
							if (playSound == 27) {
								player.playSound(player.getLocation(), Sound.STEP_GRASS, 5.0F, 1.0F);
							}
							if (playSound == 28) {
								player.playSound(player.getLocation(), Sound.STEP_GRAVEL, 5.0F, 1.0F);
							}
							if (playSound == 29) {
								player.playSound(player.getLocation(), Sound.CAT_PURR, 5.0F, 1.0F);
							}
							if (playSound == 30) {
								player.playSound(player.getLocation(), Sound.CAT_PURREOW, 5.0F, 1.0F);
							}
							if (playSound == 31) {
								player.playSound(player.getLocation(), Sound.CAT_PURREOW, 5.0F, 1.0F);
							}
							if (playSound == 32) {
								player.playSound(player.getLocation(), Sound.CAT_PURREOW, 5.0F, 1.0F);
							}
						}
					}
				}
			}
		}.runTaskTimer(this, 20L, 10L);
				
		// Any value other than 'good' or 'bad' leaves the sound timer and the record effect
		// silent, and the log says so.
		if (acid_trip.equals("good")) {
			getLogger().info("Acid's trip will be good!");
		} else if (acid_trip.equals("bad")) {
			getLogger().info("Acid's trip will be bad!");
		} else {
			getLogger().severe("|-----====[PLEASE NOTICE THIS]====-----|");
			getLogger().severe("| acid-trip parameter is incorrect!    |");
			getLogger().severe("| Acid will not work until you set it  |");
			getLogger().severe("| to either 'good' or 'bad'!           |");
			getLogger().severe("| (and not '" + acid_trip + "'!)            |");
			getLogger().severe("|-----====[PLEASE NOTICE THIS]====-----|");
		}
		
	}

	/**
	 * Only logs; the drug sets, pslur and lastAcid live in memory and nothing saves them, and
	 * Bukkit cancels the plugin's scheduled tasks when it is disabled.
	 */
	public void onDisable() {
		
		System.out.println("[DrugsXL] Throwing away all the drugs before the cops get here..");
		System.out.println("[DrugsXL] Done! DrugsXL was disabled!");
		
	}
	
}
