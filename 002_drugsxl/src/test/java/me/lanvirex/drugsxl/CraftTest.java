/*
 * Checks that, with automatic drugs turned off, each drug's plain item crafts into the named drug
 * only once the player holds that drug's get permission, and that a crafted drug can then be used.
 */
package me.lanvirex.drugsxl;


import org.junit.Test;

public class CraftTest extends ConsoleCase {

	@Test
	public void eachDrugIsCraftedFromItsItemWithTheGetPermission() throws Exception {
		type();
		// Manual mode is the one in which the plugin registers the recipes.
		restartWith("automatic-drugs: true", "automatic-drugs: false");
		// Each row holds the permission suffix, the item as id or id:data, and the display name
		// the crafted drug is expected to carry.
		String[][] drugs = {{"meth", "406", "§5Methamphetamine"}, {"cocaine", "353", "§bCocaine"}, {"meridiem", "348", "§eMeridiem"},
				{"marijuana", "351:2", "§2Marijuana"}, {"ecstasy", "351:9", "§dEcstasy"}, {"caffeine", "351:3", "§cCaffeine"},
				{"cyanide", "351:5", "§8Cyanide"}, {"acid", "351:14", "§6Acid"}};
		type("join Bob");
		for (String[] drug : drugs) {
			String out = type("give Bob " + drug[1], "craft Bob " + drug[1]);
			// Without the get permission, the craft yields air and consumes nothing.
			has(out, "Craft result: air");
			out = type("perm Bob drugsxl.get." + drug[0], "craft Bob " + drug[1]);
			// The regex adds ":0" to a bare id, so "406" becomes "406:0" while "351:2" stays as it
			// is, which matches the id:data form the console prints.
			has(out, "Bob crafted " + drug[1].replaceAll("^(\\d+)$", "$1:0") + " x1 name=" + drug[2]);
		}
		// A crafted drug has meta, so it can be used.
		has(type("perm Bob drugsxl.use.cocaine", "sneak Bob", "hold Bob 1", "use Bob"), "You snorted some Cocaine!");
	}
}
