/*
 * Runs a Bukkit plugin whose one class is also its listener, so all handlers share the config
 * fields and per-drug player sets filled by onEnable. Sneak-right-clicking with a configured item
 * consumes one, applies potion effects and puts the player in that drug's set and pslur until a
 * delayed task removes them. onPlayerChat rewrites chat by the pslur value, while repeating tasks
 * reset pslur and play sounds and particles for players in the sets. A 27-slot window sells stacks
 * for emeralds, and automatic-drugs chooses between automatic renaming of matching items and
 * one-item crafting recipes.
 */
package me.lanvirex.drugsxl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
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
	
	// PLAYERS CURRENTLY UNDER EACH DRUG
	HashSet<Player> pAFK;
	/**
	 * Each set holds the players currently high on that drug. Membership blocks a second dose. A
	 * player leaves the set through a delayed task after the effect time, on death, or when
	 * caffeine sobers them up. pLoveDrug is the ecstasy set. They and pslur are concurrent, since
	 * onPlayerChat reads them off the main thread.
	 */
	Set<Player> pMeth;
	Set<Player> pCoke;
	Set<Player> pWeed;
	Set<Player> pLoveDrug;
	Set<Player> pCaffeine;
	Set<Player> pAcid;
	Set<Player> pMeridiem;
	
	// CONFIGURATION VARIABLE DECLARATIONS
	String cocaine;
	/**
	 * Display names of the eight drugs, read from Drugs.<KEY>.name in onEnable with & colour codes
	 * turned into § codes. setName writes them onto stacks and the shop shows them. With
	 * automatic-drugs off, onPlayerUse compares them with a stack's display name to decide whether
	 * the stack may be used.
	 */
	String meth;
	String weed;
	String ecstasy;
	String caffeine;
	String acid;
	String cyanide;
	String meridiem;
	
	/**
	 * Sent when a player lacks the inventory items a drug needs: meth needs a flint and steel and
	 * an iron ingot, weed needs paper and a flint and steel, and meridiem needs a blaze rod. The
	 * other drugs have no supply check and so no error text.
	 */
	String meth_error;
	String weed_error;
	String meridiem_error;
	
	
	/**
	 * Sent instead of a second dose while the player is still in that drug's set. For cyanide the
	 * test is any active poison effect rather than a set, so poison from any source blocks it.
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
	 * Sent after a dose is taken. Like the other texts it gets a ChatColor.GRAY prefix and is sent
	 * as read, without the & conversion that the names get, so & codes in it show literally.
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
	 * Get-permissions: a player needs the matching one to have stacks of that drug renamed
	 * automatically and to keep the result when crafting that drug's recipe.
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
	 * Title of the shop inventory. onClickInv recognises the shop only by comparing the top
	 * inventory's name with this text, so any other window with the same title is handled as the
	 * shop too.
	 */
	String window_title;
	/**
	 * Pasted inside a regex character class in onPlayerChat, so ranges such as 0-9 work, and
	 * characters such as ], ^ or a backslash change the pattern itself.
	 */
	String cocaine_slurtext;
	/**
	 * Replaces every whitespace character in a weed user's chat. It is used as a regex replacement
	 * string, so $ and backslashes in it are read as group references and escapes rather than as
	 * text.
	 */
	String weed_slurtext;
	/**
	 * The first eight entries of the ecstasy slur-text list, indexes 0 to 7, which onPlayerChat
	 * arranges before and after the message.
	 */
	String ecs;
	String ecs1;
	String ecs2;
	String ecs3;
	String ecs4;
	String ecs5;
	String ecs6;
	String ecs7;
	
	/**
	 * Use-permissions, checked in onPlayerUse together with sneaking before any dose is taken;
	 * without one the right-click does nothing and sends no message.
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
	 * Needed, together with sneaking and holding an item of type id 388, to open the shop window.
	 */
	String shop_permission;
	
	/**
	 * Built and registered only when automatic-drugs is false. With it true they stay null, and
	 * onPlayerPrepareCraft still passes them to RecipeUtil.areEqual.
	 */
	ShapelessRecipe cocaine_recipe;
	ShapelessRecipe meth_recipe;
	ShapelessRecipe weed_recipe;
	ShapelessRecipe ecstasy_recipe;
	ShapelessRecipe caffeine_recipe;
	ShapelessRecipe acid_recipe;
	ShapelessRecipe cyanide_recipe;
	ShapelessRecipe meridiem_recipe;
	/**
	 * Raw list from the config. onEnable casts entries 0 to 7 to String into ecs to ecs7, so an
	 * entry that is not a string throws ClassCastException and a list with fewer than eight
	 * entries throws IndexOutOfBoundsException during enable.
	 */
	List<?> ecstasy_slurtext;
	
	/**
	 * Numeric material ids passed to Material.getMaterial; each drug is identified by this id
	 * together with its data value, in the rename passes, onPlayerUse, the shop and the recipes.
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
	 * Compared with ItemStack.getDurability, which holds the data value for these items. Drugs
	 * that share an id are told apart only by this number; by default marijuana and caffeine both
	 * use id 351, with data 2 and 3.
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
	 * Emerald prices charged by onClickInv for a 64 stack and shown as lore in the shop; the
	 * supply items use fixed prices of 5 and 15 instead.
	 */
	int cocaine_price;
	int meth_price;
	int weed_price;
	int ecstasy_price;
	int caffeine_price;
	int acid_price;
	int cyanide_price;
	int meridiem_price;
	
	/**
	 * auto selects the branch in onPlayerUse and switches on the rename handlers and the 200-tick
	 * rename timer; quick_drugs switches on both the shop opener at the end of onPlayerUse and
	 * onClickInv.
	 */
	boolean auto;
	boolean quick_drugs;
	/**
	 * Per-drug switches for the chat rewrites in onPlayerChat; cyanide has none, since it never
	 * writes to pslur.
	 */
	boolean cocaine_slur;
	boolean meth_slur;
	boolean weed_slur;
	boolean ecstasy_slur;
	boolean caffeine_slur;
	boolean acid_slur;
	boolean meridiem_slur;
	
	/**
	 * Maps each player to the last drug taken: none, meth, coke, weed, caffeine, ecstasy, acid or
	 * meridiem. Each dose overwrites it, so after meth then coke only the coke rewrite applies. It
	 * goes back to none on join and whenever the player is found in no drug set.
	 */
	Map<Player, String> pslur = new ConcurrentHashMap<Player, String>();
	
	/**
	 * Named one-item templates built in onEnable; they serve as the crafting results of the
	 * recipes.
	 */
	ItemStack cocaine_renamed;
	ItemStack meth_renamed;
	ItemStack weed_renamed;
	ItemStack ecstasy_renamed;
	ItemStack caffeine_renamed;
	ItemStack acid_renamed;
	ItemStack cyanide_renamed;
	ItemStack meridiem_renamed;
	
	/**
	 * Taken when the instance is created; the handlers use it only to reach the scheduler for
	 * delayed tasks.
	 */
	Server server = Bukkit.getServer();
	Plugin plugin = Bukkit.getPluginManager().getPlugin("Main");
	
	/**
	 * Default for Drugs.ECSTASY.slur-text: eight entries, to match the eight ecs fields that
	 * onEnable reads by index.
	 */
	String[] ecstasylist = {":)", ":D", "(:", ":3", "c:", "<3", "<333", "<33333"};
	RecipeUtil ut = new RecipeUtil();
	
	
	/**
	 * Resends the crafter's inventory one tick after the craft, once the server has applied the
	 * result, so the client shows the stack the server holds, such as a renamed drug. The cast
	 * assumes the crafter is a Player.
	 */
	@EventHandler
	public void onPlayerCraft(CraftItemEvent e) {
		final Player p = (Player) e.getWhoClicked();
		new BukkitRunnable() {
		
		     public void run() {
		    	 
		    	 p.updateInventory();
		    	 
		     }
		 }.runTaskLater(this, 0L);
		
		
	}
	@EventHandler
	public void PlayerCommandPreprocess(PlayerCommandPreprocessEvent event)
	{	
	    // Any command whose lowercased text contains /give sets off a rename pass over the
	    // sender's own inventory five ticks later; items given to another player are renamed only
	    // by that player's own triggers. It is a substring test, so /giveall also matches.
	    if(auto == true) {
	    	
	    	
	    	final Player player = event.getPlayer();
	    	// Lowercased so that /GIVE or /Give match as well.
	    	String cmd = event.getMessage().toLowerCase();
	    	// Captured as final for the delayed task below; the task reads the inventory as it is
	    	// when it runs, not as it is now.
	    	final Inventory inv = player.getInventory();
	    	
	        if(cmd.contains("/give"))
			{
	        	// Five ticks give the give command time to place its items before they are
	        	// checked.
	        	new BukkitRunnable() {
					
					@Override
					public void run() {

						for (int i = 0; i <= inv.getSize(); i++) {
			               
			                // Empty slots yield null and are skipped.
			                if(inv.getItem(i) != null) {

			                	ItemStack itemStack = inv.getItem(i);
				    			ItemStack is = inv.getItem(i);
				    			Material item = inv.getItem(i).getType();
				    			
				    			// The eight tests are independent ifs, not else-ifs, so when two
				    			// drugs share id and data the later setName wins; meridiem
				    			// configured with cocaine's id and data would leave such stacks
				    			// named as meridiem. A stack is renamed only when the player holds
				    			// that drug's get-permission.
				    			if(item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) == true && is.getDurability() == cocaine_data)
								{
									setName(itemStack, cocaine);
								}
									
								if(item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) == true && is.getDurability() == meth_data)
								{
									setName(itemStack, meth);
								}
								
								if(item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission) == true)
								{
									setName(itemStack, weed);
								}
								
								if(item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission) == true)
								{
									setName(itemStack, caffeine);
								}
								
								if(item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission) == true)
								{
									setName(itemStack, ecstasy);
								}
								
								if(item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission) == true)
								{
									setName(itemStack, cyanide);
								}
								
								if(item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission) == true)
								{
									setName(itemStack, acid);
								}
								
								if(item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) == true && is.getDurability() == meridiem_data)
								{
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
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		
		// On join the rename pass runs at once, since the inventory is already loaded; nothing
		// here happens when automatic-drugs is off.
		if(auto == true) {
			
			Player player = event.getPlayer();
	    	
			Inventory inv = player.getInventory();
			// Gives the player a pslur entry before any chat. onPlayerChat calls equals on
			// pslur.get, and its own reset writes none only for players in no set.
			pslur.put(player, "none");
	    	
			for (int i = 0; i <= inv.getSize(); i++) {
               
               if(inv.getItem(i) != null) {

            	   ItemStack itemStack = inv.getItem(i);
	    			ItemStack is = inv.getItem(i);
	    			Material item = inv.getItem(i).getType();
	    			
	    			if(item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) == true && is.getDurability() == cocaine_data)
					{
						setName(itemStack, cocaine);
					}
						
					if(item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) == true && is.getDurability() == meth_data)
					{
						setName(itemStack, meth);
					}
					
					if(item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission) == true)
					{
						setName(itemStack, weed);
					}
					
					if(item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission) == true)
					{
						setName(itemStack, caffeine);
					}
					
					if(item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission) == true)
					{
						setName(itemStack, ecstasy);
					}
					
					if(item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission) == true)
					{
						setName(itemStack, cyanide);
					}
					
					if(item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission) == true)
					{
						setName(itemStack, acid);
					}
					
					if(item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) == true && is.getDurability() == meridiem_data)
					{
						setName(itemStack, meridiem);
					}
                	
                }
               
            }
	        
		
		}
	
	}
	
	@EventHandler
	public void onPlayerSpawnCreativeItem(InventoryCreativeEvent event) 
	{
		
		// Creative item placement fires this event before the item lands in the inventory, so the
		// same rename pass waits five ticks.
		if(auto == true) {
			
			final Player player = (Player) event.getWhoClicked();
	    	
			final Inventory inv = player.getInventory();
			
			new BukkitRunnable() {
				
				@Override
				public void run() {

					for (int i = 0; i <= inv.getSize(); i++) {
		               
		                if(inv.getItem(i) != null) {

		                	ItemStack itemStack = inv.getItem(i);
			    			ItemStack is = inv.getItem(i);
			    			Material item = inv.getItem(i).getType();
			    			
			    			if(item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) == true && is.getDurability() == cocaine_data)
							{
								setName(itemStack, cocaine);
							}
								
							if(item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) == true && is.getDurability() == meth_data)
							{
								setName(itemStack, meth);
							}
							
							if(item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission) == true)
							{
								setName(itemStack, weed);
							}
							
							if(item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission) == true)
							{
								setName(itemStack, caffeine);
							}
							
							if(item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission) == true)
							{
								setName(itemStack, ecstasy);
							}
							
							if(item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission) == true)
							{
								setName(itemStack, cyanide);
							}
							
							if(item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission) == true)
							{
								setName(itemStack, acid);
							}
							
							if(item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) == true && is.getDurability() == meridiem_data)
							{
								setName(itemStack, meridiem);
							}
		                	
		                }
		                
		            }
					
				}
			}.runTaskLater(this, 5);
		
	    	
		}
		
    }
	
	@EventHandler
	public void onPlayerInvClick(InventoryClickEvent event) 
	{
		
		// Any click in any window sets off the same delayed rename pass, which covers items moved
		// in from chests; it also fires for shop clicks, alongside onClickInv.
		if(auto == true) {
			
			final Player player = (Player) event.getWhoClicked();
	    	
			final Inventory inv = player.getInventory();
			
			new BukkitRunnable() {
				
				@Override
				public void run() {

					for (int i = 0; i <= inv.getSize(); i++) {
		               
		                if(inv.getItem(i) != null) {

		                	ItemStack itemStack = inv.getItem(i);
			    			ItemStack is = inv.getItem(i);
			    			Material item = inv.getItem(i).getType();
			    			
			    			if(item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) == true && is.getDurability() == cocaine_data)
							{
								setName(itemStack, cocaine);
							}
								
							if(item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) == true && is.getDurability() == meth_data)
							{
								setName(itemStack, meth);
							}
							
							if(item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission) == true)
							{
								setName(itemStack, weed);
							}
							
							if(item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission) == true)
							{
								setName(itemStack, caffeine);
							}
							
							if(item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission) == true)
							{
								setName(itemStack, ecstasy);
							}
							
							if(item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission) == true)
							{
								setName(itemStack, cyanide);
							}
							
							if(item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission) == true)
							{
								setName(itemStack, acid);
							}
							
							if(item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) == true && is.getDurability() == meridiem_data)
							{
								setName(itemStack, meridiem);
							}
		                	
		                }
		                
		            }
					
				}
			}.runTaskLater(this, 5);
	    	
		
		}
    }
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event) 
	{
		
		// Renames only the picked-up stack, at once, before it enters the inventory, so no delay
		// or inventory scan is needed; the player's get-permission decides as in the other passes.
		if(auto == true) {
			
			Player player = event.getPlayer();
	    	
			ItemStack itemStack = event.getItem().getItemStack();
			ItemStack is = itemStack;
			
			Material item = event.getItem().getItemStack().getType();
			
			if(item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) == true && itemStack.getDurability() == cocaine_data)
			{
				setName(itemStack, cocaine);
			}
			if(item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) == true && itemStack.getDurability() == meth_data)
			{
				setName(itemStack, meth);
			}
			if(item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission) == true)
			{
				setName(itemStack, weed);
			}
			if(item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission) == true)
			{
				setName(itemStack, caffeine);
			}
			if(item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission) == true)
			{
				setName(itemStack, ecstasy);
			}
			if(item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission) == true)
			{
				setName(itemStack, cyanide);
			}
			if(item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission) == true)
			{
				setName(itemStack, acid);
			}
			if(item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) == true && itemStack.getDurability() == meridiem_data)
			{
				setName(itemStack, meridiem);
			}
		}
    }
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event)
	{
		
    	// Drops the player from all seven drug sets, so a dose can be taken again after respawn.
    	// pslur is left as is and returns to none on the next tick, when the timer from onEnable
    	// finds the player in no set. The delayed removal tasks still run later; removing an
    	// absent player has no effect.
    	Player player = event.getEntity();
		
		if(pLoveDrug.contains(player)) {
			
			pLoveDrug.remove(player);
			
		}
		if(pAcid.contains(player)) {
			
			pAcid.remove(player);
			
		}
		if(pWeed.contains(player)) {
			
			pWeed.remove(player);
			
		}
		if(pMeth.contains(player)) {
			
			pMeth.remove(player);
			
		}
		if(pCoke.contains(player)) {
			
			pCoke.remove(player);
			
		}
		if(pCaffeine.contains(player)) {
			
			pCaffeine.remove(player);
			
		}
		if(pMeridiem.contains(player)) {
			
			pMeridiem.remove(player);
			
		}
    
    }
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		
		// Runs on the async chat thread, so it only reads the shared sets and map and changes the
		// event's message. The branches run in order: acid and ecstasy scramble characters, meth,
		// caffeine, weed and coke transform a copy, ecstasy then wraps the scrambled text,
		// meridiem prefixes words, and newMsg becomes the message.
		final Player p = e.getPlayer();
		
		// Delayed tasks empty the sets without touching pslur, so a player found in none of them
		// is reset to none here before pslur is read; without this, the last drug's rewrite would
		// outlive its effect until the tick timer caught up.
		if(!pCoke.contains(p) && !pMeth.contains(p) && !pMeridiem.contains(p) && !pWeed.contains(p) && !pCaffeine.contains(p) && !pAcid.contains(p) && !pLoveDrug.contains(p)) {
			pslur.put(p, "none");
			
		}
		
		
		String message = e.getMessage();
		
		// Working copy of the characters; only the acid and ecstasy branch changes it in place,
		// and every later branch builds its text from it.
		char [] msg = message.toCharArray();
		// Starts as the unchanged message, so a player whose pslur value matches no branch, or
		// whose slur switch is off, gets the message back as sent.
		String newMsg = e.getMessage();
		
		// Drawn before any scrambling: a position from 0 to length minus 1 that later becomes a
		// space; for a 12-character message, a random value of 0.5 gives index 6.
		int remove = (int) (Math.random() * msg.length);
		// START ACID / ECSTASY MUTATION
		
		if((pslur.get(p).equals("ecstasy") && ecstasy_slur == true) || ((pslur.get(p).equals("acid") && acid_slur == true))) {
		
			// The number of copy steps grows with length: more than 30 characters gives 9, more
			// than 20 gives 6, more than 10 gives 3, otherwise 1. A 25-character message therefore
			// gets 6 steps.
			int length = msg.length;
			if(length > 30) {
			for (int i = 0; i < 9; i++)
			{
			    // One random position per step; if it holds a space a new position is drawn once,
			    // and that one may again be a space.
			    int rand = (int) (Math.random() * msg.length);
			    
			    // IF RANDOM LETTER GETS SPACE, PICK A NEW ONE ONCE
			    if (msg[rand] == ' ') // SPACE
	            {
	            	rand = (int) (Math.random() * msg.length);
	            }
	            if (rand < msg.length - 1) // COPY INTO THE NEXT LETTER
	            {
	            	// After these two assignments both slots hold the chosen character, so the
	            	// next letter is overwritten: hello with rand 1 becomes heelo.
	            	msg[rand + 1] = msg[rand];
	            	msg[rand] = msg[rand + 1];
	            }
	            else // LAST LETTER: COPY INTO THE PREVIOUS ONE
	            {
	            	// rand is the last index here, so the previous slot takes its character: hello
	            	// with rand 4 becomes heloo.
	            	msg[rand - 1] = msg[rand];
	            	msg[rand] = msg[rand - 1];
	            }
			}
			}
			
			else if(length > 20) {
			for (int i = 0; i < 6; i++)
			{
			    int rand = (int) (Math.random() * msg.length);
			    
			    // IF RANDOM LETTER GETS SPACE, PICK A NEW ONE ONCE
			    if (msg[rand] == ' ') // SPACE
	            {
	            	rand = (int) (Math.random() * msg.length);
	            }
	            if (rand < msg.length - 1) // COPY INTO THE NEXT LETTER
	            {
	            	msg[rand + 1] = msg[rand];
	            	msg[rand] = msg[rand + 1];
	            }
	            else // LAST LETTER: COPY INTO THE PREVIOUS ONE
	            {
	            	msg[rand - 1] = msg[rand];
	            	msg[rand] = msg[rand - 1];
	            }
			}
			}
			
			else if(length > 10) {
			for (int i = 0; i < 3; i++)
			{
			    int rand = (int) (Math.random() * msg.length);
			    
			    // IF RANDOM LETTER GETS SPACE, PICK A NEW ONE ONCE
			    if (msg[rand] == ' ') // SPACE
	            {
	            	rand = (int) (Math.random() * msg.length);
	            }
	            if (rand < msg.length - 1) // COPY INTO THE NEXT LETTER
	            {
	            	msg[rand + 1] = msg[rand];
	            	msg[rand] = msg[rand + 1];
	            }
	            else // LAST LETTER: COPY INTO THE PREVIOUS ONE
	            {
	            	msg[rand - 1] = msg[rand];
	            	msg[rand] = msg[rand - 1];
	            }
			}
			}
			
			else {
			
			    // Messages of 10 characters or fewer get one step; the rand > 0 test below keeps a
			    // one-character message from reaching index -1.
			    int rand = (int) (Math.random() * msg.length);
			    
			    // IF RANDOM LETTER GETS SPACE, PICK A NEW ONE ONCE
			    if (msg[rand] == ' ') // SPACE
	            {
	            	rand = (int) (Math.random() * msg.length);
	            }
	            if (rand < msg.length - 1) // COPY INTO THE NEXT LETTER
	            {
	            	msg[rand + 1] = msg[rand];
	            	msg[rand] = msg[rand + 1];
	            }
	            else if (rand > 0) // LAST LETTER: COPY INTO THE PREVIOUS ONE, IF THERE IS ONE
	            {
	            	msg[rand - 1] = msg[rand];
	            	msg[rand] = msg[rand - 1];
	            }
			
			}
	            
	          // REPLACES A RANDOM CHARACTER WITH A SPACE
	   
	    msg[remove] = ' ';
	    
	    // Before this, the slot chosen at the start became a space: heelo with remove 2 gives he
	    // lo. For acid nothing below changes newMsg, so the final setMessage sends this same text
	    // again.
	    newMsg = new String(msg);
	    e.setMessage(newMsg);
		
		// END ACID / ECSTASY MUTATION
		
		} 
		
		// START METH MUTATION
		
		if(pslur.get(p).equals("meth") && meth_slur == true) {
			
			// msg still holds the original characters here, because meth cannot be the pslur value
			// at the same time as acid or ecstasy; the whole message is upper-cased, so hi there
			// becomes HI THERE.
			String methTalk = new String(msg);
			
			newMsg = methTalk.toUpperCase();
		}
		
		// START CAFFEINE MUTATION
		
		if(pslur.get(p).equals("caffeine") && caffeine_slur == true) {
			
			String caff = new String(msg);
			
			// Strips every whitespace character, so go go go becomes gogogo.
			newMsg = caff.replaceAll("\\s", "");
		}
		
		// START WEED MUTATION
		
		if(pslur.get(p).equals("weed") && weed_slur == true) {
			
			String weedTalk = new String(msg);
			
			// Every whitespace character becomes the slur text; with the default, hi there becomes
			// hi.. uh.. there.
			newMsg = weedTalk.replaceAll("\\s", weed_slurtext);
			
		}
		
		// START COKE MUTATION
		
		if(pslur.get(p).equals("coke") && cocaine_slur == true) {
			
			String cokeTalk = new String(msg);
			
			// Each character in the configured set is wrapped in §k and §r, which shows it as
			// scrambled text and then resets formatting; with the default set, hi 5 becomes h§ki§r
			// §k5§r.
			newMsg = cokeTalk.replaceAll("([" + cocaine_slurtext+ "])", "§k$1§r");
			
		}
		
		// START ECSTASY MUTATION
		
		if(pslur.get(p).equals("ecstasy") && ecstasy_slur == true) {
			
			// love holds the text already scrambled by the acid and ecstasy branch above, so an
			// ecstasy message is both scrambled and wrapped in emoticons.
			String love = new String(msg);
			
			// A random int from 0 to 3 picks one layout of emoticons before and after the text.
			int random = (int) (Math.random()*4);
			
			if(random == 0) {
				
				// With the default list this gives <3 hello :), since ecs5 is <3 and ecs is :).
				newMsg = String.format("%s %s %s", ecs5, love, ecs);
				
				
			} else if(random == 1) {
				
				// With the default list: <333 hello (: :).
				newMsg = String.format("%s %s %s", ecs6, love, ecs2 + " " + ecs);
				
				
			} else if(random == 2) {
				
				// With the default list: <33333 (: hello c: <3 :3 (:.
				newMsg = String.format("%s %s %s", ecs7 + " " + ecs2, love, ecs4 + " " + ecs5 + " " + ecs3 + " " + ecs2);
				
			}  else if(random == 3) {
				
				// With the default list: <33333 :D hello :D (: :3 c: <3.
				newMsg = String.format("%s %s %s", ecs7 + " " + ecs1, love, ecs1 + " " + ecs2 + " " + ecs3 + " " + ecs4 + " " + ecs5);
				
			} else {
				
				newMsg = String.format("%s %s %s", ecs5 + " " + ecs6 + " " + ecs7, love, ecs + " " + ecs1 + " " + ecs5 + " " + ecs4);
				
			}
			
			
		}
		
		// START MERIDIEM MUTATION
		
		if(pslur.get(p).equals("meridiem") && meridiem_slur == true) {
			
			
			// Meridiem rewrite: every word gets its first letter and a hyphen in front and a space
			// after, so hi there becomes h-hi t-there with a trailing space.
			String meri = new String(msg);
			
			ArrayList<String> words = new ArrayList<String>();
			
			// Split on single spaces; two spaces in a row yield an empty word, which the loop
			// leaves empty so it adds nothing: a, two spaces, b becomes a-a b-b with a trailing
			// space.
			for (String s : meri.split(" ")) {
		        words.add(s);
			}
			
			// Copies the words into an array so each one can be replaced by index.
			String[] neww = new String[words.size()];
			
			neww = words.toArray(neww);
			
			for (int i = 0; i < neww.length; i++) {
			    
				// EMPTY WORDS COME FROM REPEATED SPACES
				if(!neww[i].isEmpty()) {
					// charAt(0) cannot fail here, because empty words were skipped by the test
					// above.
					neww[i] = neww[i].charAt(0) + "-" + neww[i] + " ";
				}
			    
			}
			
			// Rebuilt from nothing by joining the rewritten words, which already carry their
			// trailing spaces.
			newMsg = "";
			for( String str : neww)
			{
				newMsg += str;
			    
			}
			
			
		}
		
		
		// Applies the text from whichever branches ran; for none it writes back the unchanged
		// message.
		e.setMessage(newMsg);
		
	}
	@EventHandler
	public void onPlayerPrepareCraft(PrepareItemCraftEvent e) {
		
		// Blanks the crafting result when the grid matches a drug recipe and the crafter lacks
		// that drug's get-permission, so only permitted players turn a plain item into the named
		// drug. Repairs and non-player viewers are skipped, and each recipe is tested separately.
		if (!e.isRepair() && e.getView().getPlayer() instanceof Player) {
		    Player p = (Player) e.getView().getPlayer();
		    if (RecipeUtil.areEqual(e.getRecipe(), cocaine_recipe) && !p.hasPermission(cocaine_permission)) {
		    	// An AIR result leaves the output slot empty, so there is nothing to take.
		    	e.getInventory().setResult(new ItemStack(Material.AIR));
		    	
		    }
		    if (RecipeUtil.areEqual(e.getRecipe(), meth_recipe) && !p.hasPermission(meth_permission)) {
		    	e.getInventory().setResult(new ItemStack(Material.AIR));
		    	
		    }
		    if (RecipeUtil.areEqual(e.getRecipe(), meridiem_recipe) && !p.hasPermission(meridiem_permission)) {
		    	e.getInventory().setResult(new ItemStack(Material.AIR));
		    	
		    }
		    if (RecipeUtil.areEqual(e.getRecipe(), weed_recipe) && !p.hasPermission(weed_permission)) {
		    	e.getInventory().setResult(new ItemStack(Material.AIR));
		    	
		    }
		    if (RecipeUtil.areEqual(e.getRecipe(), ecstasy_recipe) && !p.hasPermission(ecstasy_permission)) {
		    	e.getInventory().setResult(new ItemStack(Material.AIR));
		    	
		    }
		    if (RecipeUtil.areEqual(e.getRecipe(), caffeine_recipe) && !p.hasPermission(caffeine_permission)) {
		    	e.getInventory().setResult(new ItemStack(Material.AIR));
		    	
		    }
		    if (RecipeUtil.areEqual(e.getRecipe(), cyanide_recipe) && !p.hasPermission(cyanide_permission)) {
		    	e.getInventory().setResult(new ItemStack(Material.AIR));
		    	
		    }
		    if (RecipeUtil.areEqual(e.getRecipe(), acid_recipe) && !p.hasPermission(acid_permission)) {
		    	e.getInventory().setResult(new ItemStack(Material.AIR));
		    	
		    }
		    
		}
		
	}

    @EventHandler
public void onPlayerUse(PlayerInteractEvent event)
{
	// With automatic-drugs on a held stack counts as a drug by id and data alone; with it off it
	// must also carry the configured name. The else-if chains test at most one drug per click, and
	// every dose also needs the use-permission and sneaking. Afterwards the shop check runs
	// separately.
	final Player player = event.getPlayer();
	
	// Only right-clicks count; left-clicks and physical actions skip straight to the shop check,
	// which then finds the player not right-clicking irrelevant since it tests only the hand item,
	// sneaking and permission.
	if (event.getAction().equals(Action.RIGHT_CLICK_AIR) ||
	        event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
	{
		// The held stack is read once; the consumption code below reduces its amount or clears the
		// hand.
		final ItemStack is = player.getItemInHand();
		
		// Local aliases for the potion types; every drug except cyanide adds NAUSEA, which the
		// caffeine branch treats as the sign of another drug.
		final PotionEffectType NAUSEA = PotionEffectType.CONFUSION;
		final PotionEffectType SPEED = PotionEffectType.SPEED;
		final PotionEffectType RES = PotionEffectType.DAMAGE_RESISTANCE;
		final PotionEffectType REGEN = PotionEffectType.REGENERATION;
		final PotionEffectType HUNGER = PotionEffectType.HUNGER;
		final PotionEffectType STR = PotionEffectType.INCREASE_DAMAGE;
		final PotionEffectType JUMP = PotionEffectType.JUMP;
		final PotionEffectType SLOW = PotionEffectType.SLOW;
		final PotionEffectType SLOWD = PotionEffectType.SLOW_DIGGING;
		final PotionEffectType POISON = PotionEffectType.POISON;
		final PotionEffectType BLIND = PotionEffectType.BLINDNESS;
		final PotionEffectType NVISION = PotionEffectType.NIGHT_VISION;
		
		 if(auto == true) {
		
		 // METH
		    
		 if(is.getType() == Material.getMaterial(meth_id) && is.getDurability() == meth_data)
		 {
			
			 // Without the use-permission, or while not sneaking, the click falls through with no
			 // message.
			 if(player.hasPermission(meth_usepermission) && player.isSneaking())
			 {
		    	// Meth checks its supplies before the too-high test, so a player without them gets
		    	// the error message even while still high.
		    	if(player.getInventory().contains(Material.FLINT_AND_STEEL) && player.getInventory().contains(Material.IRON_INGOT) == true)
				{
					
					if(pMeth.contains(player)) {
						
						player.sendMessage(ChatColor.GRAY + meth_toohigh);
						
					}
					
					else {
						
						
						// The set and pslur are updated before anything else, so the particle
						// timer started below finds the player in pMeth on its first run.
						pMeth.add(player);
						pslur.put(player, "meth");
						
						
						// A stack of one is removed from the hand; a larger stack is reduced by
						// one, so 64 becomes 63. The same pattern consumes one dose in every
						// branch.
						if(is.getAmount() < 2)
		    			{
							player.setItemInHand(null);
		    			} else{
		    				is.setAmount(player.getItemInHand().getAmount() - 1);
		    			}
						
						// Removes one item of material id 265 from anywhere in the inventory,
						// since a new ItemStack has an amount of one; the flint and steel is only
						// required, never taken.
						player.getInventory().removeItem(new ItemStack(Material.getMaterial(265)));
	    				// Resends the inventory so the client shows the reduced stack and the
	    				// removed item at once.
	    				player.updateInventory();
	    				
	    				
	    				// 2400 ticks is 120 seconds at 20 ticks per second; amplifiers count from
	    				// 0, so 10 is level 11. The true flag forces each effect over any existing
	    				// one of the same type.
	    				player.addPotionEffect(new PotionEffect(STR, 2400, 10), true);
	    				player.addPotionEffect(new PotionEffect(RES, 2400, 10), true);
	    				player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
	    				
	    				player.sendMessage(ChatColor.GRAY + meth_message);
	    				
	    				// This timer runs every tick and plays notes only while the player is
	    				// still in pMeth, and ends itself once the player has left it.
	    				new BukkitRunnable() {
	    					
	    					@Override
	    					public void run() {

	    						// The delayed task below, a death, or a caffeine clear takes the
	    						// player out of pMeth, and the next run then cancels the timer.
	    						if(pMeth.contains(player)) {
	    							
	    							// For every online player it calls ParticleEffect.NOTE.play
	    							// three times with the meth user and that player's location,
	    							// using offsets 0, 0.5 and -0.5, once per tick.
	    							for(Player p : Bukkit.getOnlinePlayers()) {
	    								ParticleEffect.NOTE.play(player, p.getLocation(), 0, 0, 0, 20, 1);
	    								ParticleEffect.NOTE.play(player, p.getLocation(), 0.5f, 0.5f, 0.5f, 20, 1);
	    								ParticleEffect.NOTE.play(player, p.getLocation(), -0.5f, -0.5f, -0.5f, 20, 1);
	    							}
	    							
	    						} else {
	    							cancel();
	    						}
								
	    					}
	    				}.runTaskTimer(this, 0, 1L);
	    				
	    				// Ends the high after 2400 ticks, the same length as the effects above;
	    				// pslur keeps meth until the every-tick timer in onEnable sees the player
	    				// in no set.
	    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					        @Override
					        public void run()
					        {
					        	pMeth.remove(player);
					        }
					    }, 2400L);
						
					}
					
				
			    	
					
    			    
				} else {
					
					  player.sendMessage(ChatColor.GRAY + meth_error);
					  
				}
		    	
			 }
		
		    
		 // COCAINE
		    
		 } else if(is.getType() == Material.getMaterial(cocaine_id) && is.getDurability() == cocaine_data)
		 {
			 
			 // Cocaine has no supply requirement; after permission and sneaking the too-high test
			 // is the only gate.
			 if(player.hasPermission(cocaine_usepermission) && player.isSneaking())
			 {
			    
				 // CHECK IF PlAYER IS TOO HIGH
				 
				 if(pCoke.contains(player)) {
					 
					 player.sendMessage(ChatColor.GRAY + cocaine_toohigh);
				 } 
				    
				 else {
					 
					 pCoke.add(player);
					 pslur.put(player, "coke");
					 
					 if(is.getAmount() < 2)
		    			{
			    			// GET RID OF ONLY 1, NOT WHOLE STACK OF COKE
			    			player.setItemInHand(null);
		    			} else{
		    				is.setAmount(player.getItemInHand().getAmount() - 1);
		    			}
					 
					 player.updateInventory();
					 
					 // JUMP and SPEED at amplifier 5, which is level 6, for 120 seconds, with
					 // nausea for the same time.
					 player.addPotionEffect(new PotionEffect(JUMP, 2400, 5), true);
				   	 player.addPotionEffect(new PotionEffect(SPEED, 2400, 5), true);
					 player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
					 
					 player.sendMessage(ChatColor.GRAY + cocaine_message);
					 
					 // After 2400 ticks the player leaves pCoke and may dose again.
					 server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				        @Override
				        public void run()
				        {
				            // REMOVE HIGH
				        	pCoke.remove(player);
				        }
				    }, 2400L); // 20 ticks == 1 sec
					 
				 } 
				
			 }
	
	    			
		 // WEED
		    
		 } else if(is.getType() == Material.getMaterial(weed_id) && is.getDurability() == weed_data)
		 {
			 
			 // Weed tests too-high first and supplies second, the opposite order from meth, so a
			 // player still high hears the too-high text even without supplies.
			 if(player.hasPermission(weed_usepermission) && player.isSneaking())
			 {
				
				 // CHECK IF PlAYER IS TOO HIGH
				 if(pWeed.contains(player)) {
					 
					player.sendMessage(ChatColor.GRAY + weed_toohigh);
					 
				 } else {
					 
					 // CHECKS IF PLAYER HAS ITEMS
					 
					 if(player.getInventory().contains(Material.PAPER) == true && player.getInventory().contains(Material.FLINT_AND_STEEL))
					 {
					 
						 
						 // Consumes one weed from the hand and one paper from the inventory; the
						 // flint and steel is only required.
						 if(is.getAmount() < 2)
		    			{
			    			// GET RID OF ONLY 1, NOT WHOLE STACK OF weed
			    			player.setItemInHand(null);
		    			} else{
		    				is.setAmount(player.getItemInHand().getAmount() - 1);
		    			}
						
						// REMOVE ITEMS, PUT PLAYER ON WEED LIST
						player.getInventory().removeItem(new ItemStack(Material.PAPER)); 
						player.updateInventory();
						pWeed.add(player);
						pslur.put(player, "weed");
						
						// ADD EFFECTS
						player.addPotionEffect(new PotionEffect(SLOW, 2400, 2), true);
	    				player.addPotionEffect(new PotionEffect(SLOWD, 2400, 1), true);
	    				player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
	    				
	    				player.sendMessage(ChatColor.GRAY + weed_message);
	    				
	    				new BukkitRunnable() {
		    					
		    					@Override
		    					public void run() {
		    						cancel();
		    	

		    						
		    					}
		    				}.runTaskTimer(this, 0, 60);
		    				
		    			// Ends the high after 2400 ticks to match the effects.
		    			server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						        @Override
						        public void run()
						        {
						            // REMOVE HIGH
						        	
						        	pWeed.remove(player);
						        }
						    }, 2400L); // 20 ticks == 1 sec
						
					 }
					 
					 else {
						 
						 // Sent when paper or a flint and steel is missing; nothing is consumed
						 // then.
						 player.sendMessage(ChatColor.GRAY + weed_error);
						 
					
					}
					 
				 }
				
			 }
	
	    		 
		 }  else if(is.getType() == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data)
		 {
			 
			 // Caffeine acts in two ways: on a player showing nausea from another drug it works as
			 // an antidote, otherwise it is its own short high.
			 if(player.hasPermission(caffeine_usepermission) && player.isSneaking())
			 {
			    
				 // ON ANOTHER DRUG: CAFFEINE CLEARS ALL HIGHS
				 if(player.hasPotionEffect(NAUSEA) == true) {
					 
					// The antidote path consumes one pill even while the player is on caffeine,
					// because it does not look at pCaffeine.
					if(is.getAmount() < 2)
					{
						player.setItemInHand(null);
					} else{
						is.setAmount(player.getItemInHand().getAmount() - 1);
					}
						
					player.sendMessage(ChatColor.GRAY + caffeine_message);
					
					// Every active effect is removed by type, including effects from sources
					// outside this plugin.
					for( PotionEffect effect : player.getActivePotionEffects()) 
				    {
				        player.removePotionEffect( effect.getType());
				    }
					
					// Removes the player from all seven sets, so the meth particle timer ends on
					// its next run and every drug can be taken again; pslur turns to none on the
					// next tick.
					pMeth.remove(player);
					pWeed.remove(player);
					pCoke.remove(player);
					pLoveDrug.remove(player);
					pAcid.remove(player);
					pMeridiem.remove(player);
					pCaffeine.remove(player);
					
					
						 
			     } else {
					 
					 // IF NOT ALREADY ON CAFFEINE...
					 if(!pCaffeine.contains(player)) {
						 
						 // Only when not already on caffeine: one pill is consumed and all effects
						 // are cleared first, so the speed below is the only effect left.
						 if(is.getAmount() < 2)
		    			{
							player.setItemInHand(null);
		    			} else{
		    				is.setAmount(player.getItemInHand().getAmount() - 1);
		    			}
						 
						 
						for( PotionEffect effect : player.getActivePotionEffects()) 
					    {
					        player.removePotionEffect( effect.getType());
					    }
						 
						 
						 
						 // 600 ticks is 30 seconds; amplifier 5 is level 6.
						 player.addPotionEffect(new PotionEffect(SPEED, 600, 5), true);
						 pCaffeine.add(player);
						 pslur.put(player, "caffeine");
						 
						player.sendMessage(ChatColor.GRAY + caffeine_message);
						
						// After 600 ticks comes the crash: the player leaves pCaffeine and gets
						// SLOW and SLOWD for 300 ticks, or 15 seconds.
						server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						        @Override
						        public void run()
						        {
						        	pCaffeine.remove(player);
						        	player.addPotionEffect(new PotionEffect(SLOW, 300, 1), true);
						        	player.addPotionEffect(new PotionEffect(SLOWD, 300, 5), true);
						        	// The burnt-out text is read from the config at this moment
						        	// rather than from a field loaded in onEnable.
						        	player.sendMessage(ChatColor.GRAY + getConfig().getString("Drugs.CAFFEINE.burntOut"));
						        }
						    }, 600L); // 20 ticks == 1 sec
						 
					 }
					 
					 else {
						
						// Reached only for a repeat caffeine dose without nausea; a player with
						// nausea always takes the antidote path instead.
						player.sendMessage(ChatColor.GRAY + caffeine_toohigh);
						 
					 }
					
				 }
				
			 }
	
	    		 
		 }  else if(is.getType() == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data)
		 {
			 
			 if(player.hasPermission(ecstasy_usepermission) && player.isSneaking())
			 {
			    
				 // Ecstasy has no supply requirement; the heart particles come from the every-tick
				 // timer in onEnable, which checks pLoveDrug.
				 if(pLoveDrug.contains(player) == false) {
					 
					  
					 
					 pLoveDrug.add(player);
					 pslur.put(player, "ecstasy");
					 
					 if(is.getAmount() < 2)
		    			{
							player.setItemInHand(null);
		    			} else{
		    				is.setAmount(player.getItemInHand().getAmount() - 1);
		    			}
					 
					 player.updateInventory();
					 
					 
					 
					 player.sendMessage(ChatColor.GRAY + ecstasy_message);
					 
					 
					// ADD EFFECTS
					 
					 	player.addPotionEffect(new PotionEffect(SPEED, 2400, 5), true);
					 	player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
	    				// SLOWD at amplifier 30 together with SPEED at 5 and nausea, all for 120
	    				// seconds.
	    				player.addPotionEffect(new PotionEffect(SLOWD, 2400, 30), true);
					 
					 // After 2400 ticks the player leaves pLoveDrug, which also stops the hearts
					 // on the next tick.
					 server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				        @Override
				        public void run()
				        {
				            // REMOVE HIGH
				        	
				        	pLoveDrug.remove(player);
			
				        }
				    }, 2400L); // 20 ticks == 1 sec
					 
					 
				 } else {
					 
					 player.sendMessage(ChatColor.GRAY + ecstasy_toohigh);
					 
				 }
			
			 }
	
	    			
		 } else if(is.getType() == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data)
		 {
			 if(player.hasPermission(cyanide_usepermission) && player.isSneaking())
			 {
				 
				 // Cyanide is not tracked in a set; any active poison effect, from whatever
				 // source, blocks a second pill.
				 if(player.hasPotionEffect(PotionEffectType.POISON) == false) {
					 
					 if(is.getAmount() < 2)
			    	{
						player.setItemInHand(null);
					} else{
			    		is.setAmount(player.getItemInHand().getAmount() - 1);
	    			}
					 player.updateInventory();
					 
					 player.sendMessage(ChatColor.GRAY + cyanide_message);
					 
					 
					 
					 // Poison at amplifier 27 for 2400 ticks, but the task below sets the player's
					 // health to 0 after 100 ticks, or 5 seconds; clearing effects with caffeine
					 // does not stop that task.
					 player.addPotionEffect(new PotionEffect(POISON, 2400, 27), true);
					 
					 server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				        @Override
				        public void run()
				        {
				            player.setHealth(0);
				        }
				    }, 100L);
					 
				 } else {
					 
					 player.sendMessage(ChatColor.GRAY + cyanide_toohigh);
					 
				 }
		 
			 }
	
    			
		 } else if(is.getType() == Material.getMaterial(acid_id) && is.getDurability() == acid_data)
		 {
			 // Acid has no supply requirement; while the player is in pAcid the half-second sound
			 // timer from onEnable plays sounds to them.
			 if(player.hasPermission(acid_usepermission) && player.isSneaking())
			 {
			    
				 
				// CHECK IF PlAYER IS TOO HIGH
				 if(pAcid.contains(player))
				 {
					 
					player.sendMessage(ChatColor.GRAY + acid_toohigh);
					 
				 } else {

					 if(is.getAmount() < 2)
					{
						player.setItemInHand(null);
					} else{
						is.setAmount(player.getItemInHand().getAmount() - 1);
					}
					 

					 player.updateInventory();
					 
					 // Joining pAcid is what starts the sounds; the delayed task below ends them
					 // after 2400 ticks.
					 pAcid.add(player);
					 pslur.put(player, "acid");
					 
					 // ADD EFFECT LIST
					 
					 player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
					 // BLINDNESS at amplifier 1, which is level 2, alongside nausea, both for 120
					 // seconds.
					 player.addPotionEffect(new PotionEffect(BLIND, 2400, 1), true);
					 
					 player.sendMessage(ChatColor.GRAY + acid_message);
					 
					 
					 server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					        @Override
					        public void run()
					        {
					        	
					        	pAcid.remove(player);
					            
					        }
					    }, 2400L);
					 
				}
				 
				 
			 }
	    			
		 } else if(is.getType() == Material.getMaterial(meridiem_id) && is.getDurability() == meridiem_data)
		 {
			 if(player.hasPermission(meridiem_usepermission) && player.isSneaking())
			 {	    
				
				 
				 
				 // CHECK IF PlAYER IS TOO HIGH
				 if(pMeridiem.contains(player))
				 {
					 
					player.sendMessage(ChatColor.GRAY + meridiem_toohigh);
					 
				 } else {
					 
					 // Meridiem needs a blaze rod anywhere in the inventory, and the rod is not
					 // consumed.
					 if(player.getInventory().contains(Material.BLAZE_ROD) == true )
						{

							if(is.getAmount() < 2)
							{
								player.setItemInHand(null);
							} else{
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
										
							player.updateInventory();
							pMeridiem.add(player);
							pslur.put(player, "meridiem");
									 
							// ADD EFFECT LIST
									 
							player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
							// REGEN, HUNGER and NVISION at amplifier 1 for 120 seconds along with
							// nausea.
							player.addPotionEffect(new PotionEffect(REGEN, 2400, 1), true);
							player.addPotionEffect(new PotionEffect(HUNGER, 2400, 1), true);
							player.addPotionEffect(new PotionEffect(NVISION, 2400, 1), true);
									 
							player.sendMessage(ChatColor.GRAY + meridiem_message);
									 
							// runTaskLater works like the scheduleSyncDelayedTask calls in the
							// other branches: one run on the main thread after 2400 ticks.
							server.getScheduler().runTaskLater(this, new Runnable() {
							        @Override
							        public void run()
							        {
							                // REMOVE HIGH
							        	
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
	 // NOT AUTOMATIC: ONLY RENAMED DRUGS CAN BE USED
	else {
		
		// Without automatic-drugs only stacks with item meta can count as drugs, so unnamed plain
		// items do nothing. Comparisons such as meth.equals(name) accept a null display name and
		// simply fail.
		if (is.hasItemMeta()) {

			// Each branch below also needs this display name to equal the drug's configured name.
			String name = is.getItemMeta().getDisplayName();
			
			// METH
			    
			if(is.getType() == Material.getMaterial(meth_id) && is.getDurability() == meth_data && meth.equals(name))
			{
				
				// From here each drug uses the same gates, consumption, effects and timers as in
				// the automatic branch; only the way the stack is matched differs.
				if(player.hasPermission(meth_usepermission) && player.isSneaking())
				{
			    	if(player.getInventory().contains(Material.FLINT_AND_STEEL) && player.getInventory().contains(Material.IRON_INGOT) == true)
					{
						
						if(pMeth.contains(player)) {
							
							player.sendMessage(ChatColor.GRAY + meth_toohigh);
							
						}
						
						else {
							
							
							pMeth.add(player);
							pslur.put(player, "meth");
							
							if(is.getAmount() < 2)
			    			{
								player.setItemInHand(null);
			    			} else{
			    				is.setAmount(player.getItemInHand().getAmount() - 1);
			    			}
							
							player.getInventory().removeItem(new ItemStack(Material.getMaterial(265)));
		    				player.updateInventory();
		    				
		    				
		    				player.addPotionEffect(new PotionEffect(STR, 2400, 10), true);
		    				player.addPotionEffect(new PotionEffect(RES, 2400, 10), true);
		    				player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		    				
		    				player.sendMessage(ChatColor.GRAY + meth_message);
		    				
		    				new BukkitRunnable() {
		    					
		    					@Override
		    					public void run() {

		    						if(pMeth.contains(player)) {
		    							
		    							for(Player p : Bukkit.getOnlinePlayers()) {
		    								ParticleEffect.NOTE.play(player, p.getLocation(), 0, 0, 0, 20, 1);
		    								ParticleEffect.NOTE.play(player, p.getLocation(), 0.5f, 0.5f, 0.5f, 20, 1);
		    								ParticleEffect.NOTE.play(player, p.getLocation(), -0.5f, -0.5f, -0.5f, 20, 1);
		    							}
		    							
		    						} else {
		    							cancel();
		    						}
									
		    					}
		    				}.runTaskTimer(this, 0, 1L);
		    				
		    				
		    				server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						        @Override
						        public void run()
						        {
						            // REMOVE HIGH
						        	pMeth.remove(player);
						        	
						        }
						    }, 2400L);
						
						}
						
					
				    	
						
	    			    
					} else {
						
						player.sendMessage(ChatColor.GRAY + meth_error);
						
					}
			    	
				}
			
			    
			 // COCAINE
			    
			} else if(is.getType() == Material.getMaterial(cocaine_id) && is.getDurability() == cocaine_data && cocaine.equals(name))
			{
				 
				 // Same cocaine flow as the automatic branch, reached only with the configured
				 // cocaine name on the stack.
				 if(player.hasPermission(cocaine_usepermission) && player.isSneaking())
				 {
				    
					 // CHECK IF PlAYER IS TOO HIGH
					 
					 if(pCoke.contains(player)) {
						 
						 player.sendMessage(ChatColor.GRAY + cocaine_toohigh);
					 } 
					    
					 else {
						 
						 pCoke.add(player);
						 pslur.put(player, "coke");
						 
						 if(is.getAmount() < 2)
			    			{
				    			// GET RID OF ONLY 1, NOT WHOLE STACK OF COKE
				    			
								player.setItemInHand(null);
			    			} else{
			    				is.setAmount(player.getItemInHand().getAmount() - 1);
			    			}
						 
						 player.updateInventory();
						 
						 
						 player.addPotionEffect(new PotionEffect(JUMP, 2400, 5), true);
					 	 player.addPotionEffect(new PotionEffect(SPEED, 2400, 5), true);
						 player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
						 
						 player.sendMessage(ChatColor.GRAY + cocaine_message);
						 
						 server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					        @Override
					        public void run()
					        {
					            // REMOVE HIGH
					        	pCoke.remove(player);
					        	
					        }
					    }, 2400L); // 20 ticks == 1 sec
						 
					 } 
					
				 }
		
		    			
			 // WEED
			    
			 } else if(is.getType() == Material.getMaterial(weed_id) && is.getDurability() == weed_data && weed.equals(name))
			 {
				 
				 // Same weed flow as the automatic branch: too-high first, then paper and a flint
				 // and steel.
				 if(player.hasPermission(weed_usepermission) && player.isSneaking())
				 {
					
					 // CHECK IF PlAYER IS TOO HIGH
					 if(pWeed.contains(player)) {
						 
						player.sendMessage(ChatColor.GRAY + weed_toohigh);
						 
					 } else {
						 
						// CHECKS IF PLAYER HAS ITEMS
						 if(player.getInventory().contains(Material.PAPER) == true && player.getInventory().contains(Material.FLINT_AND_STEEL))
						 {
							 // REMOVE ITEMS 	
							 if(is.getAmount() < 2)
			    			{
				    			// GET RID OF ONLY 1, NOT WHOLE STACK OF weed
								player.setItemInHand(null);
			    			} else{
			    				is.setAmount(player.getItemInHand().getAmount() - 1);
			    			}
							player.getInventory().removeItem(new ItemStack(Material.PAPER)); 
							
							player.updateInventory();
							pWeed.add(player);
							pslur.put(player, "weed");
							
							// ADD EFFECTS
							
							player.addPotionEffect(new PotionEffect(SLOW, 2400, 2), true);
		    				player.addPotionEffect(new PotionEffect(SLOWD, 2400, 1), true);
		    				player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		    				player.sendMessage(ChatColor.GRAY + weed_message);
		    				
		    				new BukkitRunnable() {
		    					
		    					@Override
		    					public void run() {
		    						cancel();
		    	

		    						
		    					}
		    				}.runTaskTimer(this, 0, 60);
		    				
		    			server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						        @Override
						        public void run()
						        {
						            // REMOVE HIGH
						        	pWeed.remove(player);
						        	
						        }
						    }, 2400L); // 20 ticks == 1 sec
						
						 }
						 
						 else {
							 
							 player.sendMessage(ChatColor.GRAY + weed_error);
							 
						 }
						 
					 }
					
				 }
		
		    		 
			 }  else if(is.getType() == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && caffeine.equals(name))
			 {
				 
				 // Same two caffeine paths as the automatic branch, chosen by whether the player
				 // shows nausea.
				 if(player.hasPermission(caffeine_usepermission) && player.isSneaking())
				 {
				    
					 // ON ANOTHER DRUG: CAFFEINE CLEARS ALL HIGHS
					 if(player.hasPotionEffect(NAUSEA) == true) {
						 
						if(is.getAmount() < 2)
		    			{
							player.setItemInHand(null);
		    			} else{
		    				is.setAmount(player.getItemInHand().getAmount() - 1);
		    			}
						
						player.sendMessage(ChatColor.GRAY + caffeine_message);
						
						for( PotionEffect effect : player.getActivePotionEffects()) 
					    {
					        player.removePotionEffect( effect.getType());
					    }
						
						pMeth.remove(player);
						pWeed.remove(player);
						pCoke.remove(player);
						pLoveDrug.remove(player);
						pAcid.remove(player);
						pMeridiem.remove(player);
						
						
							 
				     } else {
						 
						 // IF NOT ALREADY ON CAFFEINE...
						 if(pCaffeine.contains(player) == false) {
							 
							 if(is.getAmount() < 2)
			    			{
								player.setItemInHand(null);
			    			} else{
			    				is.setAmount(player.getItemInHand().getAmount() - 1);
			    			}
							 
							 
							for( PotionEffect effect : player.getActivePotionEffects()) 
						    {
						        player.removePotionEffect( effect.getType());
						    }
							 
							 
							 
							 player.addPotionEffect(new PotionEffect(SPEED, 600, 5), true);
							 pCaffeine.add(player);
							 pslur.put(player, "caffeine");
							 
							player.sendMessage(ChatColor.GRAY + caffeine_message);
							
							server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							        @Override
							        public void run()
							        {
							        	pCaffeine.remove(player);
							        	player.addPotionEffect(new PotionEffect(SLOW, 300, 1), true);
							        	player.addPotionEffect(new PotionEffect(SLOWD, 300, 5), true);
							        	player.sendMessage(ChatColor.GRAY + getConfig().getString("Drugs.CAFFEINE.burntOut"));
							        }
							    }, 600L); // 20 ticks == 1 sec
							 
						 }
						 
						 else {
							
							player.sendMessage(ChatColor.GRAY + caffeine_toohigh);
						 }
						
					 }
					
				 }
		
		    		 
			 }  else if(is.getType() == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && ecstasy.equals(name))
			 {
				 
				 // Same ecstasy flow as the automatic branch.
				 if(player.hasPermission(ecstasy_usepermission) && player.isSneaking())
				 {
				    
					 if(pLoveDrug.contains(player) == false) {
						 
						  
						 
						 pLoveDrug.add(player);
						 pslur.put(player, "ecstasy");
						 
						 if(is.getAmount() < 2)
			    			{
								player.setItemInHand(null);
			    			} else{
			    				is.setAmount(player.getItemInHand().getAmount() - 1);
			    			}
						 
						 player.updateInventory();
						 
						 
						 
						 player.sendMessage(ChatColor.GRAY + ecstasy_message);
						 
						 
						// ADD EFFECTS
						 
						 	player.addPotionEffect(new PotionEffect(SPEED, 2400, 5), true);
						 	player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
		    				player.addPotionEffect(new PotionEffect(SLOWD, 2400, 30), true);
						 
						 server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					        @Override
					        public void run()
					        {
					            // REMOVE HIGH
					        	pLoveDrug.remove(player);
					        	
					        }
					    }, 2400L); // 20 ticks == 1 sec
						 
						 
					 } else {
						 
						 player.sendMessage(ChatColor.GRAY + ecstasy_toohigh);
						 
					 }
				
				 }
		
		    			
			 } else if(is.getType() == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && cyanide.equals(name))
			 {
				 // Same cyanide flow as the automatic branch, with health set to 0 after 100
				 // ticks.
				 if(player.hasPermission(cyanide_usepermission) && player.isSneaking())
				 {
					 
					 if(player.hasPotionEffect(PotionEffectType.POISON) == false) {
						 
						 if(is.getAmount() < 2)
				    	{
							player.setItemInHand(null);
						} else{
				    		is.setAmount(player.getItemInHand().getAmount() - 1);
		    			}
						 player.updateInventory();
						 
						 player.sendMessage(ChatColor.GRAY + cyanide_message);
						 
						 
						 
						 player.addPotionEffect(new PotionEffect(POISON, 2400, 27), true);
						 
						 server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					        @Override
					        public void run()
					        {
					            player.setHealth(0);
					        }
					    }, 100L);
						 
					 } else {
						 
						 player.sendMessage(ChatColor.GRAY + cyanide_toohigh);
					 }
			 
				 }
		
		    			
			 } else if(is.getType() == Material.getMaterial(acid_id) && is.getDurability() == acid_data && acid.equals(name))
			 {
				 // Same acid flow as the automatic branch.
				 if(player.hasPermission(acid_usepermission) && player.isSneaking())
				 {
				    
					 
					// CHECK IF PlAYER IS TOO HIGH
					 if(pAcid.contains(player))
					 {
						 
					player.sendMessage(ChatColor.GRAY + acid_toohigh);
						 
					 } else {
						 if(is.getAmount() < 2)
						{
							player.setItemInHand(null);
						} else{
							is.setAmount(player.getItemInHand().getAmount() - 1);
						}
						 

						 player.updateInventory();
						 
						 pAcid.add(player);
						 pslur.put(player, "acid");
						 
						 // ADD EFFECT LIST
						 
						 player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
						 player.addPotionEffect(new PotionEffect(BLIND, 2400, 1), true);
						 
						 player.sendMessage(ChatColor.GRAY + acid_message);
						 
						 
						 server.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						        @Override
						        public void run()
						        {
						        	
						            // REMOVE HIGH
						        	pAcid.remove(player);
							
						        }
						    }, 2400L);
						 
					 }
					 
				 }
		
		    			
			 } else if(is.getType() == Material.getMaterial(meridiem_id) && is.getDurability() == meridiem_data && meridiem.equals(name))
			 {
				 // Same meridiem flow as the automatic branch, needing but not taking a blaze rod.
				 if(player.hasPermission(meridiem_usepermission) && player.isSneaking())
				 {	    

					 
					 
					 // CHECK IF PlAYER IS TOO HIGH
					 if(pMeridiem.contains(player))
					 {
						 
						player.sendMessage(ChatColor.GRAY + meridiem_toohigh);
						
					 } else {
						 
						 if(player.getInventory().contains(Material.BLAZE_ROD) == true )
							{

								if(is.getAmount() < 2)
								{
									player.setItemInHand(null);
								} else{
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
											
								player.updateInventory();
								pMeridiem.add(player);
								pslur.put(player, "meridiem");
										
								// ADD EFFECT LIST
										
								player.addPotionEffect(new PotionEffect(NAUSEA, 2400, 20), true);
								player.addPotionEffect(new PotionEffect(REGEN, 2400, 1), true);
								player.addPotionEffect(new PotionEffect(HUNGER, 2400, 1), true);
								player.addPotionEffect(new PotionEffect(NVISION, 2400, 1), true);
										
								player.sendMessage(ChatColor.GRAY + meridiem_message);
										
								server.getScheduler().runTaskLater(this, new Runnable() {
								        @Override
								        public void run()
								        {
								                // REMOVE HIGH
								        	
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
		
	// Runs after the drug branches on every interaction, whether or not a drug was used; the hand
	// is read again, so it sees the stack after any consumption.
	if(quick_drugs == true) {
		
		// Opens the shop only when the held item has type id 388, the player sneaks and holds the
		// shop permission.
		if(player.getItemInHand().getTypeId() == 388 && player.isSneaking() && player.hasPermission(shop_permission) == true) {
			// OPENS THE QUICK DRUGS INVENTORY
			ItemStack[] slot = new ItemStack[27];
			
			// Drug stacks of 64 go in slots 2 to 6, 11, 15 and 22; onClickInv maps exactly these
			// raw slot numbers back to prices, so moving an item here needs the same change there.
			// The data value is cast to short for the constructor.
			slot[2] = new ItemStack(Material.getMaterial(cocaine_id), 64, (short) cocaine_data);
			slot[3] = new ItemStack(Material.getMaterial(meth_id), 64, (short) meth_data);
			slot[4] = new ItemStack(Material.getMaterial(meridiem_id), 64, (short) meridiem_data);
			
			slot[5] = new ItemStack(Material.getMaterial(weed_id), 64, (short) weed_data);
			slot[6] = new ItemStack(Material.getMaterial(caffeine_id), 64, (short) caffeine_data);
			slot[11] = new ItemStack(Material.getMaterial(ecstasy_id), 64, (short) ecstasy_data);
			slot[15] = new ItemStack(Material.getMaterial(cyanide_id), 64, (short) cyanide_data);
			slot[22] = new ItemStack(Material.getMaterial(acid_id), 64, (short) acid_data);
			
			// Supplies: paper in slots 12 and 14, flint and steel in 13, iron ingots in 21 and a
			// blaze rod in 23; onClickInv charges 5, 5, 5, 5 and 15 emeralds for them.
			slot[12] = new ItemStack(Material.PAPER, 64);
			slot[13] = new ItemStack(Material.FLINT_AND_STEEL, 1);
			slot[14] = new ItemStack(Material.PAPER, 64);
			
			slot[21] = new ItemStack(Material.IRON_INGOT, 64);
			slot[23] = new ItemStack(Material.BLAZE_ROD, 1);
			
			// meta 0 to 7 belong to the drug slots 2, 3, 4, 5, 6, 11, 15 and 22, and meta 8 to 12
			// to slots 12, 13, 14, 21 and 23; each is set back on its stack below, since
			// getItemMeta hands out a copy.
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
			
			
			// Price lore in green, singular for a price of 1: caffeine's default 1 gives §a1
			// emerald, cocaine's 15 gives §a15 emeralds.
			String[] lorecoke = {"§a" + cocaine_price + (cocaine_price == 1 ? " emerald" : " emeralds")};
			String[] loremeth = {"§a" + meth_price + (meth_price == 1 ? " emerald" : " emeralds")};
			String[] loremeri = {"§a" + meridiem_price + (meridiem_price == 1 ? " emerald" : " emeralds")};
			String[] loreweed = {"§a" + weed_price + (weed_price == 1 ? " emerald" : " emeralds")};
			String[] lorecaff = {"§a" + caffeine_price + (caffeine_price == 1 ? " emerald" : " emeralds")};
			String[] loreecs = {"§a" + ecstasy_price + (ecstasy_price == 1 ? " emerald" : " emeralds")};
			String[] lorecya = {"§a" + cyanide_price + (cyanide_price == 1 ? " emerald" : " emeralds")};
			String[] loreacid = {"§a" + acid_price + (acid_price == 1 ? " emerald" : " emeralds")};
			// Fixed lore for the supplies; it must stay in step with the fixed 5 and 15 emerald
			// charges in onClickInv.
			String[] lorething = new String[]{"§a5 emeralds"};
			String[] loreblaze = new String[]{"§a15 emeralds"};
			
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
			meta[8].setLore(Arrays.asList(lorething));
			meta[9].setLore(Arrays.asList(lorething));
			meta[10].setLore(Arrays.asList(lorething));
			meta[11].setLore(Arrays.asList(lorething));
			meta[12].setLore(Arrays.asList(loreblaze));
			
			// Writes each edited meta back; without this the names and lore would not appear on
			// the stacks.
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
			
			
			// A 27-slot window with no holder; onClickInv later tells it apart only by
			// window_title.
			Inventory drugInv = Bukkit.createInventory(null, 27, window_title);
			drugInv.setContents(slot);
			 
			 
			player.openInventory(drugInv);
			
			// Logs every opening to standard output.
			System.out.println("[QuickDrugs] " + player.getDisplayName() + " opened a Quick Drug shop!");

		}
	}
	
	}
	
}
	/**
	 * Sells shop items: a click on a filled, listed slot of the window titled window_title is
	 * cancelled so the shop stack stays, and the clicked stack is added to the player's inventory.
	 * Survival players pay emeralds; creative players pay nothing and get it even without
	 * emeralds. Afterwards price lore is cleared from matching stacks and the inventory resent.
	 */
	@EventHandler
	public void onClickInv(InventoryClickEvent e) {
		
		if(quick_drugs == true) {
			
		
		final Player p = (Player) e.getWhoClicked();
		// Top is the shop when the title matches; bottom is the player's own inventory, scanned
		// after a sale.
		Inventory inv = e.getView().getTopInventory();
		Inventory binv = e.getView().getBottomInventory();
		// The stack in the clicked slot; a null value skips the click entirely.
		ItemStack is = e.getCurrentItem();
		
		// Raw slots 0 to 26 belong to the 27-slot shop, so clicks in the player's own inventory,
		// raw 27 and up, match none of the slot tests below.
		int s = e.getRawSlot();
		
		if(inv.getName().equals(window_title)) {
			
			if(is != null) {
				
	            
				if(s == 2) {
					
					// containsAtLeast counts emeralds across all stacks: with cocaine_price 15,
					// stacks of 10 and 8 pass, and 3 emeralds remain after removeItem.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), cocaine_price) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						// Cancelling first keeps the shop stack in place whatever the click type;
						// the sale is then carried out by hand below.
						final ItemStack remove = new ItemStack(Material.EMERALD, cocaine_price);
						
						// Creative players keep their emeralds even when they hold enough.
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    // Any stack in the player's inventory with the drug's id and data loses
					    // its lore, whether it came from this sale or was held before.
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.getMaterial(cocaine_id) && iss.getDurability() == cocaine_data) {
			                	    	
			    	                	setLore(iss, null);
			    	                	
		
			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    // The event was cancelled, so the client is resent the inventory to show
					    // the added stack and the removed emeralds.
					    p.updateInventory();
					    
		
		
					}  
					else {
						
						// Not enough emeralds: the click is still cancelled; creative players get
						// the stack free, survival players only a message.
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.getMaterial(cocaine_id) && iss.getDurability() == cocaine_data) {
				                	    	
				    	                	setLore(iss, null);
				    	                	
			
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS

							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
							
						}
						
						
	
					}
				
				} else if(s == 3) {
					
					// Slot 3, meth, with the same flow as cocaine and meth_price.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), meth_price) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, meth_price);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.getMaterial(meth_id) && iss.getDurability() == meth_data) {
			                	    	
			    	                	setLore(iss, null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.getMaterial(meth_id) && iss.getDurability() == meth_data) {
				                	    	
				    	                	setLore(iss, null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
		
		}
				else if(s == 4) {
					
					// Slot 4, meridiem, with the same flow and meridiem_price.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), meridiem_price) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, meridiem_price);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.getMaterial(meridiem_id) && iss.getDurability() == meridiem_data) {
			                	    	
			    	                	setLore(iss, null);

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.getMaterial(meridiem_id) && iss.getDurability() == meridiem_data) {
				                	    	
				    	                	setLore(iss, null);

				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 5) {
				
					// Slot 5, weed, with the same flow and weed_price.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), weed_price) == true) {
					
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, weed_price);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.getMaterial(weed_id) && iss.getDurability() == weed_data) {
			                	    	
			    	                	setLore(iss, null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.getMaterial(weed_id) && iss.getDurability() == weed_data) {
				                	    	
				    	                	setLore(iss, null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 6) {
					
					// Slot 6, caffeine, with the same flow and caffeine_price; the default price
					// of 1 needs a single emerald.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), caffeine_price) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, caffeine_price);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.getMaterial(caffeine_id) && iss.getDurability() == caffeine_data) {
			                	    	
			    	                	setLore(iss, null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.getMaterial(caffeine_id) && iss.getDurability() == caffeine_data) {
				                	    	
				    	                	setLore(iss, null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 11) {
					
					// Slot 11, ecstasy, with the same flow and ecstasy_price.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), ecstasy_price) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, ecstasy_price);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.getMaterial(ecstasy_id) && iss.getDurability() == ecstasy_data) {
			                	    	
			    	                	setLore(iss, null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.getMaterial(ecstasy_id) && iss.getDurability() == ecstasy_data) {
				                	    	
				    	                	setLore(iss, null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    } 
				else if(s == 15) {
					
					// Slot 15, cyanide, with the same flow and cyanide_price.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), cyanide_price) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, cyanide_price);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.getMaterial(cyanide_id) && iss.getDurability() == cyanide_data) {
			                	    	
			    	                	setLore(iss, null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.getMaterial(cyanide_id) && iss.getDurability() == cyanide_data) {
				                	    	
				    	                	setLore(iss, null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 22) {
					
					// Slot 22, acid, with the same flow and acid_price.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), acid_price) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, acid_price);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.getMaterial(acid_id) && iss.getDurability() == acid_data) {
			                	    	
			    	                	setLore(iss, null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		
						    
						    
						
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.getMaterial(acid_id) && iss.getDurability() == acid_data) {
				                	    	
				    	                	setLore(iss, null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 12) {
					
					// Slot 12, paper, at a fixed 5 emeralds that matches its shop lore.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), 5) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, 5);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    // Supplies are matched by type alone, so lore is cleared from
			                	    // every paper stack the player holds.
			                	    if(iss.getType() == Material.PAPER) {
			                	    	
			    	                	setLore(iss, null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.PAPER) {
				                	    	
				    	                	setLore(iss,null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 13) {
					
					// Slot 13, flint and steel, at a fixed 5 emeralds.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), 5) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, 5);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.FLINT_AND_STEEL) {
			                	    	
			    	                	setLore(iss,null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.FLINT_AND_STEEL) {
				                	    	
				    	                	setLore(iss,null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 14) {
					
					// Slot 14, the second paper stack, at a fixed 5 emeralds.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), 5) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, 5);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.PAPER) {
			                	    	
			                    	setLore(iss,null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.PAPER) {
				                	    	
				                	    	setLore(iss,null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 21) {
					
					// Slot 21, iron ingots, at a fixed 5 emeralds.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), 5) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, 5);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.IRON_INGOT) {
			                	    	
			                    	setLore(iss,null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.IRON_INGOT) {
				                	    	
				                    	setLore(iss,null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				else if(s == 23) {
					
					// Slot 23, the blaze rod, at a fixed 15 emeralds that matches its lore.
					if(p.getInventory().containsAtLeast(new ItemStack(Material.EMERALD), 15) == true) {
						
						// REMOVE EMERALD
						e.setCancelled(true);
						final ItemStack remove = new ItemStack(Material.EMERALD, 15);
						
						if(p.getGameMode() != GameMode.CREATIVE) {
							
							p.getInventory().removeItem(remove);
							
						}
						// ADD ITEM
						
			            p.getInventory().addItem(is);
	
	
					    for (int i = 0; i < binv.getSize(); i++) {
					    	
			                
			                ItemStack iss = binv.getItem(i);

			                if (iss != null) {
			                	
			                	
			                	    if(iss.getType() == Material.BLAZE_ROD) {
			                	    	
			                    	setLore(iss,null);
			    	                	
					

			                	    }
			                	
			                	
			                	
			                	
			                }
			                
			            }
					    
					    p.updateInventory();
					    
		

		
					}
					else {
						
						e.setCancelled(true);
						
						// Creative
						if(p.getGameMode() == GameMode.CREATIVE) {
							
							p.getInventory().addItem(is);
							
							for (int i = 0; i < binv.getSize(); i++) {
						    	
				                
				                ItemStack iss = binv.getItem(i);

				                if (iss != null) {
				                	
				                	
				                	    if(iss.getType() == Material.BLAZE_ROD) {
				                	    	
				                    	setLore(iss,null);
				    	                	
		
				                	    }
				                	
				                	
				                	
				                	
				                }
				                
				            }
						    
						    p.updateInventory();
						} 
						
						// Survival
						else {
							
							// NO EMERALDS
	
							p.sendMessage(ChatColor.GRAY + "You do not have enough emeralds.");
						
						}
			
			
		
					}
			
			
			    }
				
				
				
			}
			
            
        }
		
		
		
		}

	}
	

	/**
	 * Handles /dxl and /drugsxl. With no arguments any sender gets an info banner; with arguments,
	 * only a player whose first argument equals one fixed word and who holds one fixed permission
	 * node gets 64 of each drug, named, plus named supplies. Every other case does nothing, and
	 * true is always returned, so the server never prints usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dxl") || cmd.getName().equalsIgnoreCase("drugsxl")) {
		
			if (args.length > 0) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
	
					// A case-sensitive match on one fixed word; any other argument is ignored
					// silently.
					if(args[0].equals("imfedupwiththisorgasm")) {
						
						if(p.hasPermission("FUKKEN.GIVE.ME.DRUGS.NIGGA") == true) {
							
							// setName returns the stack it changed, which lets each new stack be
							// built, named and added in one expression.
							p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(cocaine_id), 64, (short) cocaine_data), cocaine));
							p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(meth_id), 64, (short) meth_data), meth));
							p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(meridiem_id), 64, (short) meridiem_data), meridiem));
							p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(weed_id), 64, (short) weed_data), weed));
							p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(ecstasy_id), 64, (short) ecstasy_data), ecstasy));
							p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(caffeine_id), 64, (short) caffeine_data), caffeine));
							p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(acid_id), 64, (short) acid_data), acid));
							p.getInventory().addItem(setName(new ItemStack(Material.getMaterial(cyanide_id), 64, (short) cyanide_data), cyanide));
							// Supplies here carry fixed names, while the shop's supplies are
							// unnamed; onPlayerUse checks supplies by type only, so both kinds
							// work.
							p.getInventory().addItem(setName(new ItemStack(Material.IRON_INGOT, 64), "§5Meth Pipe"));
							p.getInventory().addItem(setName(new ItemStack(Material.FLINT_AND_STEEL, 1), "§7Lighter"));
							p.getInventory().addItem(setName(new ItemStack(Material.PAPER, 64), "§fPaper"));
							p.getInventory().addItem(setName(new ItemStack(Material.BLAZE_ROD, 1), "§6Golden Straw"));
							
							
						}
						
					}

					
				}
			} 
			
			else {
				
				sender.sendMessage(ChatColor.GRAY + "=======DRUGS-XL=======");
				sender.sendMessage(ChatColor.AQUA + "Version: 1.5.4C");
				sender.sendMessage(ChatColor.AQUA + "Created by: ExampleDev");
				sender.sendMessage(ChatColor.AQUA + "All rights reserved.");
				sender.sendMessage(ChatColor.GRAY + "=======DRUGS-XL=======");
				
			}
			
		}

		return true;
	}
	
	/**
	 * Writes the header and every default into the config, then saves it; copyDefaults(true) adds
	 * any missing key with its default and keeps values already in the file. onEnable calls this
	 * first, so every read that follows finds at least the default.
	 */
	public void loadConfiguration() {
		
		// CONFIGURATION
		
		System.out.println("[DrugsXL] Loading config file...");
		// Header text placed at the top of the saved config file.
		getConfig().options().header("This is what people call a COMMENT. Comments are ignored by bukkit, so I can write whatever I want!"
				+ "\r" + "\n" + "\n" + "Hi! Thanks for downloading this plugin! As you can see, " + "\n"
				+ "this plugin has pretty awesome stuff. You probably came here to change some values and" + "\n"
		+ "stuff. Well, you came to the right place. " + "\n" + "\n"
		+ "The 'automatic-drugs' field (which is under 'settings') is probably the most important. It's whether or not you want your drugs to automatically rename/be usable." + "\n"
		+ "This is useful for servers who want the ability to have, for example, Cactus Green, AND Marijuana." + "\n"
		+ "This field's default value is true. Set it to false if you want to disable it." + "\n"
		+ "When disabled, you simply have to put the drug's item in a crafting table. It will turn it into a real, renamed, usable drug." + "\n" + "\n"
		+ "The 'enabled' field (which is under 'quick-drug-shop', which is under 'settings') is whether or not you want a shop pop up when right clicking (and sneaking) with a emerald in your hand!" + "\n"
		+ "This quick shop will substract emerald from your inventory depending on which drug you bought. If you're in creative, it will not cost any emeralds." + "\n"
		+ "Its default value is false. Set it to true to enable it." + "" + "\n" + "" + "\n"
		+ "The 'window-title' field (which is under 'quick-drug-shop', which is under 'settings') is the title of the Quick Drug Shop window." + "" + "\n"
		+ "It will not come in effect if the quick drug shop is disabled." + "" + "\n"
		+ "Its default value is 'Quick Drug Shop'."
		+ "The 'permission' field (which is under 'quick-drugs-shop', which is under 'settings') is the permission you need to open the Quick Drug Shop."
		+ "\n" + "\n" + "\n" + "\n"
		+ "The 'name' field is where you set a drug's name!" + "\n"
		+ "Example: &2Marijuana" + "\n" + "\n"
		+ "The 'message' field is what is sent to you when you used a drug!" + "\n"
		+ "Example: \"You just smoked some Marijuana!\"" + "\n" + "\n"
		+ "The 'error' field is the error sent to you when you don't have the required materials to use that drug." + "\n"
		+ "This only applies to Meth, Weed, and Meridiem." + "\n"
		+ "Example: \"You need a flint and steel to smoke this!\"" + "\n" + "\n"
		+ "The 'tooHigh' field is the message sent to you when you try to take a drug that you're still under the influence of." + "\n"
		+ "Example: \"You're too high to smoke Marijuana!\"" + "\n" + "\n"
		+ "The 'price' field is how many emeralds it costs to get a stack of this drug with the Quick Drug Shop." + "\n" + "\n"
		+ "The 'use-permission' field is the permission a user is required to have before using this drug."
		+ "\n" + "Example: drugsxl.use.marijuana" + "\n" + "\n"
		+
		"The 'get-permission' field is the permission a user is required to have before creating a drug with a crafting table, or getting" + "\n"
		+ "the drug automatically renamed in his hands." + "\n" + "Example: drugsxl.get.marijuana" + "\n" + "\n"
		+ "The 'burntOut' field, which only applies to Caffeine Pills, is the message given to the Player when he's burnt out." + "\n"
		+ "Example: \"You're burnt out!\""
		+ "\n" + "\n"
		+
		"The 'slur' field, which doesn't apply to Cyanide, is whether or not you want this drug to affect your chat text. If you need to see this in action," + "\n"
		+ "then simply head over to the plugin page and read about it, or click on the video plugin review!" + "\n"
		+ "It will be set to true by default. Set it to false if you want to disable it." + "\n" + "\n"
		+ "The 'slur-text' field, which only applies to Marijuana, Cocaine, and Ecstasy, is the kind of speech slurs you want." + "\n"
		+ "Each drug have a different kind of speech slur, so the input isn't the same for all of them." + "\n" + "\n"
		+ "Marijuana's slur-text is simply a word, or a phrase. By default, it's '.. uh.. ', and it will replace all spaces with this piece of text." + "\n" + "\n"
		+ "Cocaine's slur-text is multiple characters. Those are the characters you want to replace with &k (magical text). By default, it's set to 0-9aeiouyAEIOUY." + "\n"
		+ "This means that every number and all vowels will be affected by the &k text. If you know Java Regex, you can use it." + "\n"
		+ "If you wanted to use the whole alphabet, you could do a-z. It's recommended you just list out all the letters, though." + "\n"
		+ "Cocaine's slur letters are CASE SENSITIVE! So don't forget to put the upper case versions of your added letters!" + "\n"
		+ "Note: Do NOT put special characters in Cocaine's speech slur list!" + "\n" + "\n"
		+ "Ecstasy's slur-text is simply a list of emoticons. Yes, that sounds silly, but that's what Ecstasy's slur is." + "\n"
		+ "To make a list of emoticons, you need to simply use a list format. Like this:" + "\n"
		+ "slur-text:" + "\n"
		+ "- ':D'" + "\n"
		+ "- '(:'" + "\n"
		+ "- 'You can use text'" + "\n"
		+ "- 'if you're feeling fancy'" + "\n"
		+ "- 'just never'" + "\n"
		+ "- 'add new items'" + "\n"
		+ "- 'they will not come in action'" + "\n"
		+ "- 'only the 8 first. (counting 0 to 7)'" + "\n"
		+ "That's simply it! Ecstasy will randomly put these emoticons before, and after the user's text if they're on ecstasy." + "\n"
		+ "When changing text in ecstasy, always put 'single quotes' around it. It will ensure safety. If not, you will most likely" + "\n"
		+ "get 'null' instead of your emoticon." + "\n" + "\n"
		
		+ "The 'item' field is the drug's item detail. It's a bit confusing." + "\n" 
		+ "The 'id' field, which is under 'item' is the ITEM ID for the said drug." + "\n"
		+ "The 'data' field is a bit more complicated. It's the item's data." + "\n"
		+ "Usually, 'data' stays at 0. But, on some items, like dyes, wood, and leaves, they will have a value." + "\n"
		+ "If you're familiar with worldedit, then you'll understand what I mean. See, let's say I wanted some birch wood plank as my drug." + "\n"
		+ "I would put this:" + "\n"
		+ "item:" + "\n"
		+ "   id: 5" + "\n"
		+ "   data: 2" + "\n"
		+ "The DATA would be 2, because it's the second item of the wooden planks family." + "\n"
		+ "It's the same as saying in worldedit '//set 5:2'" + "\n"
		+ "If you want to find out an item's data value/id, go in Minecraft and press F3+H. It will show a item's information." + "\n"
		+ "While having that special mode on, hover over an item. Besides the name it will show its information like so:" + "\n"
		+ "Birch Wood Planks (#0005/2)" + "\n"
		+ "What comes after the slash is the data value. If you're still confused, go Google 'item data values'." + "\n" + "\n");
		
		// Automatic renaming and the shop are on unless the file says otherwise.
		getConfig().addDefault("Settings.automatic-drugs", true);
		getConfig().addDefault("Settings.quick-drug-shop.enabled", true);
		getConfig().addDefault("Settings.quick-drug-shop.window-title", "Quick Drug Shop");
		getConfig().addDefault("Settings.quick-drug-shop.permission", "drugsxl.shop");
		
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
		
		getConfig().addDefault("Drugs.METH.price", 15);
		getConfig().addDefault("Drugs.COCAINE.price", 15);
		getConfig().addDefault("Drugs.MERIDIEM.price", 20);
		getConfig().addDefault("Drugs.MARIJUANA.price", 5);
		getConfig().addDefault("Drugs.CAFFEINE.price", 1);
		getConfig().addDefault("Drugs.ECSTASY.price", 10);
		getConfig().addDefault("Drugs.CYANIDE.price", 5);
		getConfig().addDefault("Drugs.ACID.price", 20);
		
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
		
		// There is no cyanide slur key, as cyanide never takes part in the chat rewrites.
		getConfig().addDefault("Drugs.METH.slur", true);
		getConfig().addDefault("Drugs.COCAINE.slur", true);
		getConfig().addDefault("Drugs.MERIDIEM.slur", true);
		getConfig().addDefault("Drugs.MARIJUANA.slur", true);
		getConfig().addDefault("Drugs.CAFFEINE.slur", true);
		getConfig().addDefault("Drugs.ECSTASY.slur", true);
		getConfig().addDefault("Drugs.ACID.slur", true);
		
		// Cocaine's default set covers digits, vowels and y in both cases; it is inserted into a
		// regex character class.
		getConfig().addDefault("Drugs.COCAINE.slur-text", "0-9aeiouyAEIOUY");
		getConfig().addDefault("Drugs.MARIJUANA.slur-text", ".. uh.. ");
		// The eight-entry default list; a user list needs at least eight string entries, as
		// onEnable reads indexes 0 to 7.
		getConfig().addDefault("Drugs.ECSTASY.slur-text", Arrays.asList(ecstasylist));
		getConfig().addDefault("Drugs.CAFFEINE.burntOut", "You're burnt out!");
		
		// Meth, cocaine and meridiem default to data 0; the other five share id 351 and differ
		// only by data 2, 3, 9, 5 and 14, so the durability test is what tells them apart.
		getConfig().addDefault("Drugs.METH.item.id", 406);
		getConfig().addDefault("Drugs.METH.item.data", 0);
		getConfig().addDefault("Drugs.COCAINE.item.id", 353);
		getConfig().addDefault("Drugs.COCAINE.item.data", 0);
		getConfig().addDefault("Drugs.MERIDIEM.item.id", 348);
		getConfig().addDefault("Drugs.MERIDIEM.item.data", 0);
		getConfig().addDefault("Drugs.MARIJUANA.item.id", 351);
		getConfig().addDefault("Drugs.MARIJUANA.item.data", 2);
		getConfig().addDefault("Drugs.CAFFEINE.item.id", 351);
		getConfig().addDefault("Drugs.CAFFEINE.item.data", 3);
		getConfig().addDefault("Drugs.ECSTASY.item.id", 351);
		getConfig().addDefault("Drugs.ECSTASY.item.data", 9);
		getConfig().addDefault("Drugs.CYANIDE.item.id", 351);
		getConfig().addDefault("Drugs.CYANIDE.item.data", 5);
		getConfig().addDefault("Drugs.ACID.item.id", 351);
		getConfig().addDefault("Drugs.ACID.item.data", 14);
		
		getConfig().options().copyDefaults(true);
		// Writes the merged config, with any new defaults, back to the file.
		saveConfig();
		System.out.println("[DrugsXL] Done!");
		
	}
	
	// VARIOUS ITEM/RECIPE METHODS
	
	public ItemStack setName(ItemStack is, String name) {
		// Reads the meta, sets the display name and writes the meta back; the write-back is needed
		// because getItemMeta returns a copy. Returns the same stack, so calls can be chained.
		ItemMeta m = is.getItemMeta();
		m.setDisplayName(name);
		is.setItemMeta(m);
		return is;
	}
	/**
	 * Replaces the lore with one line, or with null removes it; the shop sale code uses the null
	 * form to strip price lines. Returns the same stack.
	 */
	public ItemStack setLore(ItemStack is, String lore) {
		
		if(lore != null) {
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
	
	/**
	 * Order matters: the config is loaded and defaulted first, then timers are scheduled and the
	 * listener registered, then the sets are created and fields read. Scheduled tasks run on later
	 * server ticks, so the timers' first runs already see the sets created further down.
	 */
	@Override
	public void onEnable() {

		// LOAD CONFIGURATION
		loadConfiguration();
		
		// Acid sound timer: every 10 ticks, starting after 20, each player in pAcid hears a fizz,
		// and a random roll may add one more sound.
		BukkitRunnable r = new BukkitRunnable() {
	
	        public void run()
	        {    
	        	for(Player player : Bukkit.getOnlinePlayers()) {

	        		
	        		if(pAcid.contains(player)) {
	        		
	        		// Rolls 0 to 32: 0 to 11 and 21 to 32 each pick a sound, 12 to 20 add none, so
	        		// 24 of 33 rolls play an extra sound; a roll of 15 gives only the fizz.
	        		int playSound = (int) (Math.random() * 33);
	        		
	        		// Volume 4 and pitch 1; Player.playSound plays to this player only.
	        		player.playSound(player.getLocation(), Sound.FIZZ, 4, 1);
	        		
	        		if(playSound == 0) {
	        			
	        			
	        			// The extra sounds use volume 10, louder than the fizz.
	        			player.playSound(player.getLocation(), Sound.ENDERDRAGON_DEATH, 10, 1);
	        			
	        		} else if(playSound == 1) {
	        			
	        			player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 10, 1);
	        			
	        		} else if(playSound == 2) {
	        			
	        			player.playSound(player.getLocation(), Sound.ENDERDRAGON_WINGS, 10, 1);
	        			
	        		} else if(playSound == 3) {
	        			
	        			player.playSound(player.getLocation(), Sound.ENDERDRAGON_HIT, 10, 1);
	        			
	        		} else if(playSound == 4) {
	        			
	        			player.playSound(player.getLocation(), Sound.ENDERMAN_HIT, 10, 1);
	        			
	        		} else if(playSound == 5) {
	        			
	        			player.playSound(player.getLocation(), Sound.ENDERMAN_SCREAM, 10, 1);
	        			
	        		} else if(playSound == 6) {
	        			
	        			player.playSound(player.getLocation(), Sound.ENDERMAN_IDLE, 10, 1);
	        			
	        		} else if(playSound == 7) {
	        			
	        			player.playSound(player.getLocation(), Sound.ENDERMAN_TELEPORT, 10, 1);
	        			
	        		} else if(playSound == 8) {
	        			
	        			player.playSound(player.getLocation(), Sound.ZOMBIE_PIG_ANGRY, 10, 1);
	        			
	        		} else if(playSound == 9) {
	        			
	        			player.playSound(player.getLocation(), Sound.ZOMBIE_IDLE, 10, 1);
	        			
	        		} else if(playSound == 10) {
	        			
	        			player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 10, 1);
	        			
	        		} else if(playSound == 11) {
	        			
	        			player.playSound(player.getLocation(), Sound.ZOMBIE_METAL, 10, 1);
	        			
	        		} else if(playSound == 21) {
	        			
	        			player.playSound(player.getLocation(), Sound.ZOMBIE_WOODBREAK, 10, 1);
	        			
	        		} else if(playSound == 22) {
	        			
	        			player.playSound(player.getLocation(), Sound.ZOMBIE_HURT, 10, 1);
	        			
	        		} else if(playSound == 23) {
	        			
	        			player.playSound(player.getLocation(), Sound.ANVIL_USE, 10, 1);
	        			
	        		} else if(playSound == 24) {
	        			
	        			player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10, 1);
	        			
	        		} else if(playSound == 25) {
	        			
	        			player.playSound(player.getLocation(), Sound.AMBIENCE_CAVE, 10, 1);
	        			
	        		} else if(playSound == 26) {
	        			
	        			player.playSound(player.getLocation(), Sound.AMBIENCE_THUNDER, 10, 1);
	        			
	        		} else if(playSound == 27) {
	        			
	        			player.playSound(player.getLocation(), Sound.CREEPER_HISS, 10, 1);
	        			
	        		} else if(playSound == 28) {
	        			
	        			player.playSound(player.getLocation(), Sound.EXPLODE, 10, 1);
	        			
	        		} else if(playSound == 29) {
	        			
	        			player.playSound(player.getLocation(), Sound.HURT_FLESH, 10, 1);
	        			
	        		} else if(playSound == 30) {
	        			
	        			player.playSound(player.getLocation(), Sound.WOLF_HOWL, 10, 1);
	        			
	        		} else if(playSound == 31) {
	        			
	        			player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 10, 1);
	        			
	        		} else if(playSound == 32) {
	        			
	        			player.playSound(player.getLocation(), Sound.WITHER_HURT, 10, 1);
	        			
	        		}
	        		
	        		}
	        		
	        	}   
	        	
	        	
	        
	        }
	    }; 

	    // runs every half second (10 ticks)
	    r.runTaskTimer(this, 20L, 10L);
	    
	    
	    // Every-tick timer: it resets pslur to none for players in no set, which ends the chat
	    // rewrites once a high runs out, and shows hearts for ecstasy users.
	    BukkitRunnable ee = new BukkitRunnable() {
		
		public void run()
		{    
			for(Player player : Bukkit.getOnlinePlayers()) {
				
				if(!pCoke.contains(player) && !pMeth.contains(player) && !pMeridiem.contains(player) && !pWeed.contains(player) && !pCaffeine.contains(player) && !pAcid.contains(player) && !pLoveDrug.contains(player)) {
					
					pslur.put(player, "none");
					
				}
				
				
				if(pLoveDrug.contains(player)) {
					
					// For each online player calls ParticleEffect.HEART.play three times with the
					// ecstasy user and that player's location, at offsets 0, 0.5 and -0.5, every
					// tick while the user stays in pLoveDrug.
					for(Player p : Bukkit.getOnlinePlayers()) {
						
							
						ParticleEffect.HEART.play(player, p.getLocation(), 0, 0, 0, 20, 1);
						ParticleEffect.HEART.play(player, p.getLocation(), 0.5f, 0.5f, 0.5f, 20, 1);
						ParticleEffect.HEART.play(player, p.getLocation(), -0.5f, -0.5f, -0.5f, 20, 1);
						
					}
					
				}
				
			}   
		}
	    };
	    
	// Starts on the next tick and repeats every tick.
	ee.runTaskTimer(this, 0L, 1L);

		// STARTUP
		
		System.out.println("[DrugsXL] Going on an epic adventure to harvest Meridiem...");
		
		System.out.println("[DrugsXL] Got it, now planting Marijuana.");
		
		System.out.println("[DrugsXL] Harvesting that said Marijuana...");

		System.out.println("[DrugsXL] We're all set! DrugsXL has been enabled!");
		
		// Connects every @EventHandler in this class; without it no handler runs.
		getServer().getPluginManager().registerEvents(this, this);
		
		// SETS FOR PLAYERS
		
		pAFK = new HashSet<Player>();
		pMeth = ConcurrentHashMap.newKeySet();
		pCoke = ConcurrentHashMap.newKeySet();
		pWeed = ConcurrentHashMap.newKeySet();
		pLoveDrug = ConcurrentHashMap.newKeySet();
		pCaffeine = ConcurrentHashMap.newKeySet();
		pAcid = ConcurrentHashMap.newKeySet();
		pMeridiem = ConcurrentHashMap.newKeySet();
		
		// CONFIG OPTIONS
		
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
		// Turns & codes into § codes for names only: & followed by 0-9, a-f, k-n or r, so
		// &2Marijuana becomes §2Marijuana, while & before any other character stays.
		cocaine = cocaine.replaceAll("&([0-9a-fk-nr])", "§$1");
		meth = meth.replaceAll("&([0-9a-fk-nr])", "§$1");
		weed = weed.replaceAll("&([0-9a-fk-nr])", "§$1");
		ecstasy = ecstasy.replaceAll("&([0-9a-fk-nr])", "§$1");
		caffeine = caffeine.replaceAll("&([0-9a-fk-nr])", "§$1");
		acid = acid.replaceAll("&([0-9a-fk-nr])", "§$1");
		cyanide = cyanide.replaceAll("&([0-9a-fk-nr])", "§$1");
		meridiem = meridiem.replaceAll("&([0-9a-fk-nr])", "§$1");
		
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
		
		// Ids come from the values written by loadConfiguration, defaults included, and are looked
		// up with Material.getMaterial wherever a stack is built or compared.
		cocaine_id = getConfig().getInt("Drugs.COCAINE.item.id");
		meth_id = getConfig().getInt("Drugs.METH.item.id");
		weed_id = getConfig().getInt("Drugs.MARIJUANA.item.id");
		ecstasy_id = getConfig().getInt("Drugs.ECSTASY.item.id");
		caffeine_id = getConfig().getInt("Drugs.CAFFEINE.item.id");
		acid_id = getConfig().getInt("Drugs.ACID.item.id");
		cyanide_id = getConfig().getInt("Drugs.CYANIDE.item.id");
		meridiem_id = getConfig().getInt("Drugs.MERIDIEM.item.id");
		
		// Cast to short, as item data is held as a short; a value above 32767 wraps, so 40000
		// becomes -25536.
		cocaine_data = (short) getConfig().getInt("Drugs.COCAINE.item.data");
		meth_data = (short) getConfig().getInt("Drugs.METH.item.data");
		weed_data = (short) getConfig().getInt("Drugs.MARIJUANA.item.data");
		ecstasy_data = (short) getConfig().getInt("Drugs.ECSTASY.item.data");
		caffeine_data = (short) getConfig().getInt("Drugs.CAFFEINE.item.data");
		acid_data = (short) getConfig().getInt("Drugs.ACID.item.data");
		cyanide_data = (short) getConfig().getInt("Drugs.CYANIDE.item.data");
		meridiem_data = (short) getConfig().getInt("Drugs.MERIDIEM.item.data");
		
		// SET NAMES ONTO ITEM IDS
		
		cocaine_renamed = new ItemStack(Material.getMaterial(cocaine_id));
		// setName changes and returns the same stack; these templates become the recipe results
		// below.
		cocaine_renamed = setName(cocaine_renamed, cocaine);
		meth_renamed = new ItemStack(Material.getMaterial(meth_id));
		meth_renamed = setName(meth_renamed, meth);
		meridiem_renamed = new ItemStack(Material.getMaterial(meridiem_id));
		meridiem_renamed = setName(meridiem_renamed, meridiem);
		// These five templates carry the configured data value, so the crafted stack keeps the id
		// and data the rename tests and onPlayerUse look for.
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
		
		
		
		// SLUR TOGGLES
		
		cocaine_slur = getConfig().getBoolean("Drugs.COCAINE.slur");
		meth_slur = getConfig().getBoolean("Drugs.METH.slur");
		meridiem_slur = getConfig().getBoolean("Drugs.MERIDIEM.slur");
		weed_slur = getConfig().getBoolean("Drugs.MARIJUANA.slur");
		ecstasy_slur = getConfig().getBoolean("Drugs.ECSTASY.slur");
		caffeine_slur = getConfig().getBoolean("Drugs.CAFFEINE.slur");
		acid_slur = getConfig().getBoolean("Drugs.ACID.slur");
		
		// PRICES FOR QUICK DRUGS SHOP
		
		cocaine_price = getConfig().getInt("Drugs.COCAINE.price");
		meth_price = getConfig().getInt("Drugs.METH.price");
		meridiem_price = getConfig().getInt("Drugs.MERIDIEM.price");
		weed_price = getConfig().getInt("Drugs.MARIJUANA.price");
		ecstasy_price = getConfig().getInt("Drugs.ECSTASY.price");
		caffeine_price = getConfig().getInt("Drugs.CAFFEINE.price");
		acid_price = getConfig().getInt("Drugs.ACID.price");
		cyanide_price = getConfig().getInt("Drugs.CYANIDE.price");
		
		// COCAINE SLUR
		
		cocaine_slurtext = getConfig().getString("Drugs.COCAINE.slur-text");
		
		// WEED SLUR
		
		weed_slurtext = getConfig().getString("Drugs.MARIJUANA.slur-text");
		
		// ECSTASY SLUR
		
		ecstasy_slurtext = getConfig().getList("Drugs.ECSTASY.slur-text");
		// Fixed indexes 0 to 7; entries past the eighth are never read.
		ecs = (String) ecstasy_slurtext.get(0);
		ecs1 = (String) ecstasy_slurtext.get(1);
		ecs2 = (String) ecstasy_slurtext.get(2);
		ecs3 = (String) ecstasy_slurtext.get(3);
		ecs4 = (String) ecstasy_slurtext.get(4);
		ecs5 = (String) ecstasy_slurtext.get(5);
		ecs6 = (String) ecstasy_slurtext.get(6);
		ecs7 = (String) ecstasy_slurtext.get(7);
		
		// CRAFT RECIPES ARE ONLY USED WHEN AUTOMATIC RENAMING IS OFF
		
		if(auto == false) {
			
			// Each shapeless recipe takes one plain item and yields the named template, so
			// crafting turns an unnamed drug into the named one the non-automatic branch of
			// onPlayerUse accepts; onPlayerPrepareCraft blanks the result for players without the
			// get-permission.
			cocaine_recipe = new ShapelessRecipe(cocaine_renamed);
			
			meth_recipe = new ShapelessRecipe(meth_renamed);
		
			meridiem_recipe = new ShapelessRecipe(meridiem_renamed);
			
			weed_recipe = new ShapelessRecipe(weed_renamed);
			
			ecstasy_recipe = new ShapelessRecipe(ecstasy_renamed);
			
			caffeine_recipe = new ShapelessRecipe(caffeine_renamed);
			
			cyanide_recipe = new ShapelessRecipe(cyanide_renamed);
			
			acid_recipe = new ShapelessRecipe(acid_renamed);
			
			// EACH RECIPE TURNS THE PLAIN ITEM INTO THE RENAMED DRUG
			cocaine_recipe.addIngredient(Material.getMaterial(cocaine_id));
			// The last five ingredients include the data value, so only the matching variant of
			// the shared id crafts into that drug.
			meth_recipe.addIngredient(Material.getMaterial(meth_id));
			meridiem_recipe.addIngredient(Material.getMaterial(meridiem_id));
			weed_recipe.addIngredient(Material.getMaterial(weed_id), weed_data);
			ecstasy_recipe.addIngredient(Material.getMaterial(ecstasy_id), ecstasy_data);
			caffeine_recipe.addIngredient(Material.getMaterial(caffeine_id), caffeine_data);
			cyanide_recipe.addIngredient(Material.getMaterial(cyanide_id), cyanide_data);
			acid_recipe.addIngredient(Material.getMaterial(acid_id), acid_data);
			
			// SETS RECIPE
			
			Bukkit.getServer().addRecipe(cocaine_recipe);

			// Each addRecipe registers a recipe with the server for all players.
			Bukkit.getServer().addRecipe(meth_recipe);
			
			Bukkit.getServer().addRecipe(meridiem_recipe);
			
			Bukkit.getServer().addRecipe(weed_recipe);
			
			Bukkit.getServer().addRecipe(ecstasy_recipe);
			
			Bukkit.getServer().addRecipe(caffeine_recipe);
			
			Bukkit.getServer().addRecipe(cyanide_recipe);
			
			Bukkit.getServer().addRecipe(acid_recipe);
	            
		}
		
		// With automatic-drugs on, a rename pass over every online player runs every 200 ticks, or
		// 10 seconds, catching items that no event handler saw.
		if(auto == true) {
			
			// RENAMES DRUGS IN EVERY INVENTORY EVERY 10 SECONDS
			
			BukkitRunnable rr = new BukkitRunnable() {
                
		        public void run()
		        {
		        	
		        	for(Player player : Bukkit.getServer().getOnlinePlayers()) {
		    			
		    			Inventory inv = player.getInventory();
		    			
		                for (int i = 0; i <= inv.getSize(); i++) {
		                    
		                    if(inv.getItem(i) != null) {
		                    	
		                    	ItemStack itemStack = inv.getItem(i);
				    			ItemStack is = inv.getItem(i);
				    			
				    			Material item = inv.getItem(i).getType();
				    			
				    			// Same eight independent tests as the event-driven passes, each
				    			// gated by the player's get-permission.
				    			if(item == Material.getMaterial(cocaine_id) && player.hasPermission(cocaine_permission) == true && is.getDurability() == cocaine_data)
								{
									setName(itemStack, cocaine);
								}
								
								if(item == Material.getMaterial(meth_id) && player.hasPermission(meth_permission) == true && is.getDurability() == meth_data)
								{
									setName(itemStack, meth);

								}
								if(item == Material.getMaterial(weed_id) && is.getDurability() == weed_data && player.hasPermission(weed_permission) == true)
								{
									setName(itemStack, weed);
								}
								
								if(item == Material.getMaterial(caffeine_id) && is.getDurability() == caffeine_data && player.hasPermission(caffeine_permission) == true)
								{
									setName(itemStack, caffeine);
								}
								
								if(item == Material.getMaterial(ecstasy_id) && is.getDurability() == ecstasy_data && player.hasPermission(ecstasy_permission) == true)
								{
									setName(itemStack, ecstasy);
								}
								if(item == Material.getMaterial(cyanide_id) && is.getDurability() == cyanide_data && player.hasPermission(cyanide_permission) == true)
								{
									setName(itemStack, cyanide);
								}
								
								if(item == Material.getMaterial(acid_id) && is.getDurability() == acid_data && player.hasPermission(acid_permission) == true)
								{
									setName(itemStack, acid);
								}
								
								if(item == Material.getMaterial(meridiem_id) && player.hasPermission(meridiem_permission) == true && is.getDurability() == meridiem_data)
								{
									setName(itemStack, meridiem);
								}
		                    	
		                    }
		                    
		                }
		    				
		    		} 
		        
				  
		        }
				
			};
			
			// First run on the next tick, then every 200 ticks.
			rr.runTaskTimer(this, 0, 200L);
			
			
		}
	
	
	}

	/**
	 * Only logs two lines; Bukkit cancels this plugin's scheduled tasks when it is disabled.
	 */
	public void onDisable(){
		
		System.out.println("[DrugsXL] Throwing away all the drugs before the cops get here..");
		System.out.println("[DrugsXL] Done! DrugsXL was disabled!");
        
    	
    }

}
