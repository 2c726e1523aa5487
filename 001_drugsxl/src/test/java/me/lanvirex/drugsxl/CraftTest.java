/*
 * Checks crafting. Each drug comes from its item only with its get permission, the six meth
 * recipes each give their own quality lore, and poisoned bread needs its own permission and kills.
 * Drug recipes are checked in manual mode, while poisoned bread is checked in both modes.
 */
package me.lanvirex.drugsxl;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CraftTest extends ConsoleCase {

	private void manualMode() throws Exception {
		// The empty type starts the server so that config.yml exists before restartWith edits it.
		type();
		restartWith("automatic-drugs: true", "automatic-drugs: false");
	}

	@Test
	public void eachDrugIsCraftedFromItsItemWithTheGetPermission() throws Exception {
		manualMode();
		String[][] drugs = {{"cocaine", "353", "§bCocaine"}, {"meridiem", "348", "§eMeridiem"}, {"marijuana", "351:2", "§2Marijuana"},
				{"ecstasy", "351:9", "§dEcstasy"}, {"caffeine", "351:3", "§cCaffeine"}, {"cyanide", "351:5", "§8Cyanide"}, {"acid", "351:14", "§6Acid"}};
		type("join Bob");
		for (String[] drug : drugs) {
			String out = type("give Bob " + drug[1], "craft Bob " + drug[1]);
			// Without the get permission the result slot is air.
			has(out, "Craft result: air");
			out = type("perm Bob drugsxl.get." + drug[0], "craft Bob " + drug[1]);
			// The regex adds ":0" to plain ids, so "353" is expected as "353:0", while "351:2"
			// stays as it is.
			has(out, "Bob crafted " + drug[1].replaceAll("^(\\d+)$", "$1:0") + " x1 name=" + drug[2]);
		}
		// A crafted drug has meta, so it can be used.
		has(type("perm Bob drugsxl.use.cocaine", "sneak Bob", "use Bob"), "You snorted some Cocaine!");
	}

	@Test
	public void theSixMethRecipesGiveTheirQualities() throws Exception {
		manualMode();
		type("join Bob", "perm Bob drugsxl.get.meth", "give Bob 406 7", "give Bob 353", "give Bob 37", "give Bob 372", "give Bob 348", "give Bob 399", "give Bob 289", "give Bob 361");
		// Seven meth are given because the last recipe uses two and each of the other five uses
		// one.
		String out = type("craft Bob 406", "craft Bob 406 353", "craft Bob 406 37", "craft Bob 406 372 348", "craft Bob 406 399", "craft Bob 406 406 289 361");
		has(out, "lore=[§cBad Quality]", "lore=[§bCheap Quality]", "lore=[§7OK Quality]", "lore=[§9Fine Quality]",
				"lore=[§eExpensive Quality]", "lore=[§aVery Good Quality]");
		// No "air" anywhere means that none of the six crafts was refused.
		assertFalse(out.contains("air"));
	}

	@Test
	public void poisonedBreadNeedsItsPermissionAndKillsAlsoFromAStack() throws Exception {
		type("join Bob", "give Bob 297 3", "give Bob 351:5 2");
		has(type("craft Bob 297 351:5", "status Bob"), "Craft result: air", "slot 0: 297:0 x3\n", "slot 1: 351:5 x2\n");
		// Two crafts make two poisoned loaves in slot 2, and eating one leaves the status showing
		// it as one of two.
		String out = type("perm Bob drugsxl.poisonbread", "craft Bob 297 351:5", "craft Bob 297 351:5", "hold Bob 2", "eat Bob", "status Bob");
		has(out, "Bob crafted 297:0 x1 lore=[§7Poisoned]", "Bob ate one of 297:0 x2 lore=[§7Poisoned]", "potion POISON 2400 ticks amplifier 27");
		// Death comes exactly 100 ticks after the poisoned loaf. After 99 ticks there is none,
		// even with plain bread eaten in between.
		assertFalse(type("hold Bob 0", "eat Bob", "tick 99").contains("died"));
		has(type("tick 1"), "Bob died");
	}

	@Test
	public void poisonedBreadIsCraftedInManualModeToo() throws Exception {
		manualMode();
		has(type("join Bob", "perm Bob drugsxl.poisonbread", "give Bob 297", "give Bob 351:5", "craft Bob 297 351:5"), "Bob crafted 297:0 x1 lore=[§7Poisoned]");
	}
}
