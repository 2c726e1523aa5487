/*
 * Checks when drug items get their configured names: every 200 ticks on a timer, at once on join
 * and pickup, and five ticks after a give command, a creative spawn or a click. Only drugs whose
 * get permission the player has are renamed, and the item data must match.
 */
package me.lanvirex.drugsxl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RenameTest extends ConsoleCase {

	@Test
	public void everyTwoHundredTicksDrugsTakeTheirNamesWithTheGetPermission() throws Exception {
		type("join Bob", "perm Bob drugsxl.get.cocaine", "perm Bob drugsxl.get.meth", "perm Bob drugsxl.get.marijuana",
				"give Bob 353", "give Bob 406", "give Bob 351:1", "give Bob 351:9");
		String out = type("tick 1", "status Bob");
		// 351:1 matches no drug's data, and 351:9 lacks the ecstasy permission, so both stay
		// plain.
		has(out, "slot 0: 353:0 x1 name=§bCocaine\n", "slot 1: 406:0 x1 name=§5Methamphetamine lore=[§7OK Quality]\n",
				"slot 2: 351:1 x1\n", "slot 3: 351:9 x1\n");
		// Marijuana given after the first rename waits 199 ticks without a name and gets it on
		// tick 200.
		has(type("give Bob 351:2", "tick 199", "status Bob"), "slot 4: 351:2 x1\n");
		has(type("tick 1", "status Bob"), "slot 4: 351:2 x1 name=§2Marijuana\n");
	}

	@Test
	public void joiningRenamesAtOnce() throws Exception {
		String out = type("join Bob", "perm Bob drugsxl.get.acid", "give Bob 351:14", "join Bob", "status Bob");
		has(out, "slot 0: 351:14 x1 name=§6Acid\n");
	}

	@Test
	public void giveCommandsCreativeSpawnsAndClicksRenameFiveTicksLater() throws Exception {
		type("join A", "join B", "join C", "tick 1");
		for (String p : new String[] {"A", "B", "C"}) {
			type("perm " + p + " drugsxl.get.cocaine");
		}
		String out = type("chat A /give A 353", "creative B 353", "give C 353", "click C 0", "tick 4", "status A", "status B", "status C");
		assertFalse(out, out.contains("Cocaine"));
		out = type("tick 1", "status A", "status B", "status C");
		// Splitting on the named line gives four pieces only if all three players have it.
		assertTrue(out, out.split("slot 0: 353:0 x1 name=§bCocaine\n", -1).length == 4);
	}

	@Test
	public void pickupRenamesAtOnceAndMethComesWithItsLoreOnce() throws Exception {
		String out = type("join Bob", "perm Bob drugsxl.get.cocaine", "perm Bob drugsxl.get.meth", "pickup Bob 353 3", "pickup Bob 406 2", "pickup Bob 348", "tick", "status Bob");
		has(out, "slot 0: 353:0 x3 name=§bCocaine\n", "slot 1: 406:0 x2 name=§5Methamphetamine lore=[§7OK Quality]\n", "slot 2: 348:0 x1\n");
	}
}
