/*
 * Checks the emerald shop that a sneaking player with the shop permission opens by using the held
 * item. It covers the stocked slots and their price lore, the price taken from emeralds in
 * survival even across stacks, free buying in creative, and accessory prices from the settings.
 */
package me.lanvirex.drugsxl;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ShopTest extends ConsoleCase {

	/** Bob, holding emeralds, sneaks and right-clicks with the shop permission. */
	private String openShop(int emeralds) throws Exception {
		return type("join Bob", "give Bob EMERALD " + emeralds, "perm Bob drugsxl.shop", "sneak Bob", "use Bob");
	}

	@Test
	public void theShopWindowIsStockedWithPricedDrugsAndAccessories() throws Exception {
		has(openShop(1), "Bob opened the window 'Quick Drug Shop' (27 slots)", "slot 2: 353:0 x64 name=§bCocaine lore=[§a15 emeralds]\n",
				"slot 3: 406:0 x64 name=§5Methamphetamine lore=[§aVery Good Quality, §a15 emeralds]\n",
				"slot 6: 351:3 x64 name=§cCaffeine lore=[§a1 emerald]\n", "slot 22: 351:14 x64 name=§6Acid lore=[§a20 emeralds]\n",
				"slot 12: 339:0 x64 lore=[§a5 emeralds]\n", "slot 13: 259:0 x1 lore=[§a5 emeralds]\n", "slot 21: 265:0 x64 lore=[§a5 emeralds]\n",
				"slot 23: 369:0 x1 lore=[§a15 emeralds]\n");
	}

	@Test
	public void noWindowWithoutSneakingOrThePermission() throws Exception {
		String out = type("join Bob", "give Bob EMERALD", "use Bob", "sneak Bob", "use Bob", "perm Bob drugsxl.shop", "sneak Bob", "use Bob");
		assertFalse(out.contains("opened"));
	}

	@Test
	public void buyingInSurvivalTakesThePriceAndTheShopStackStays() throws Exception {
		openShop(35);
		// 35 emeralds buy cocaine at 15 and meth at 15, leaving 5 in slot 0, and the bought items
		// lose the price lore.
		String out = type("click Bob 2", "click Bob 3", "status Bob");
		has(out, "Bob clicked slot 2 (cancelled)", "slot 0: 388:0 x5\n", "slot 1: 353:0 x64 name=§bCocaine\n",
				"slot 2: 406:0 x64 name=§5Methamphetamine lore=[§aVery Good Quality]\n");
		// A third buy at 15 with only 5 left is refused, and nothing is taken.
		has(type("click Bob 2", "status Bob"), "[to Bob] §7You do not have enough emeralds.", "slot 0: 388:0 x5\n");
		// Nothing was added, so slot 3 stays empty.
		assertFalse(type("status Bob").contains("slot 3"));
	}

	@Test
	public void thePriceIsTakenFromSeveralStacks() throws Exception {
		type();
		// Acid's price is raised to 70, and the lines after it pick out the acid entry.
		restartWith("price: 20\n    nausea: true\n    use-permission: drugsxl.use.acid", "price: 70\n    nausea: true\n    use-permission: drugsxl.use.acid");
		has(openShop(70), "slot 22: 351:14 x64 name=§6Acid lore=[§a70 emeralds]\n");
		String out = type("click Bob 22", "status Bob");
		// Paying 70 clears every emerald, more than one stack holds, and the acid takes the freed
		// slot 0.
		has(out, "slot 0: 351:14 x64 name=§6Acid\n");
		assertFalse(out.contains("388:0"));
	}

	@Test
	public void creativePlayersPayNothing() throws Exception {
		openShop(1);
		// In creative the one emerald is still there after both purchases.
		has(type("gamemode Bob creative", "click Bob 22", "click Bob 23", "status Bob"), "slot 0: 388:0 x1\n", "slot 1: 351:14 x64 name=§6Acid\n", "slot 2: 369:0 x1\n");
	}

	@Test
	public void accessoryPricesComeFromTheSettings() throws Exception {
		type();
		restartWith("meth-pipe:\n      price: 5", "meth-pipe:\n      price: 7");
		has(openShop(10), "slot 21: 265:0 x64 lore=[§a7 emeralds]\n");
		// The meth pipe at 7 leaves 3 of the 10 emeralds.
		has(type("click Bob 21", "status Bob"), "slot 0: 388:0 x3\n", "slot 1: 265:0 x64\n");
	}
}
