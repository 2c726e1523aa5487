/*
 * Checks the plugin's start and stop: the enable and disable logs, the default config.yml written
 * on first start, admin edits kept across a restart, the notice for a wrong acid-trip value, the
 * version banner from the console and from chat, and the give-all command behind its permission.
 */
package me.lanvirex.drugsxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class EnableCommandTest extends ConsoleCase {

	@Test
	public void firstStartWritesEveryDefaultAndStopDisables() throws Exception {
		// A lone stop makes the first call start the server, so the output holds both the enable
		// and the disable logs.
		String out = type("stop");
		assertTrue(out.contains("[DrugsXL] Loading config file..."));
		assertTrue(out.contains("[DrugsXL] We're all set! DrugsXL has been enabled!"));
		assertTrue(out.contains("[INFO] [DrugsXL] Acid's trip will be bad!"));
		assertTrue(out.contains("[DrugsXL] Done! DrugsXL was disabled!"));
		String text = new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("# This is what people call a COMMENT."));
		// The file is read back with Bukkit's YAML loader so that values are checked by key, not
		// by raw text.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile().toFile());
		assertTrue(config.getBoolean("Settings.automatic-drugs"));
		assertEquals("bad", config.getString("Settings.acid-trip"));
		assertEquals("Quick Drug Shop", config.getString("Settings.quick-drug-shop.window-title"));
		assertEquals(15, config.getInt("Settings.accessories.golden-straw.price"));
		assertEquals("drugsxl.poisonbread", config.getString("Settings.poison-bread-permission"));
		assertEquals("&2Marijuana", config.getString("Drugs.MARIJUANA.name"));
		assertEquals(14, config.getInt("Drugs.ACID.item-data"));
		assertFalse(config.getBoolean("Drugs.CAFFEINE.nausea"));
		assertEquals("You're burnt out!", config.getString("Drugs.CAFFEINE.burntOut"));
		// Ecstasy's slur-text is a list, and ChatTest's emoticons come from it.
		assertEquals(Arrays.asList(":)", ":D", "(:", ":3", "c:", "<3", "<333", "<33333"), config.getList("Drugs.ECSTASY.slur-text"));
		// Every drug must have each of these keys, whatever their values.
		for (String drug : new String[] {"METH", "COCAINE", "MERIDIEM", "MARIJUANA", "CAFFEINE", "ECSTASY", "CYANIDE", "ACID"}) {
			for (String key : new String[] {"name", "message", "tooHigh", "price", "nausea", "use-permission", "get-permission", "item-id", "item-data"}) {
				assertTrue(drug + "." + key, config.get("Drugs." + drug + "." + key) != null);
			}
		}
	}

	@Test
	public void valuesChangedByTheAdminAreKeptAndUsed() throws Exception {
		type();
		// restartWith returns the output of the new start, so the acid notice is checked there.
		String out = restartWith("'&5Methamphetamine'", "'&4Crank'", "automatic-drugs: true", "automatic-drugs: false");
		String text = new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
		assertTrue(text.contains("'&4Crank'"));
		assertTrue(text.contains("automatic-drugs: false"));
		assertTrue(out.contains("Acid's trip will be bad!"));
		// Manual mode registers the recipes, and the crafted meth carries the changed name.
		out = type("join Bob", "perm Bob drugsxl.get.meth", "give Bob 406", "craft Bob 406");
		// The crafted meth carries the edited name and, since it was crafted from 406 alone, the
		// bad-quality lore.
		assertTrue(out, out.contains("Bob crafted 406:0 x1 name=§4Crank lore=[§cBad Quality]"));
	}

	@Test
	public void acidTripThatIsNeitherGoodNorBadGetsTheSevereNotice() throws Exception {
		type();
		// An unknown value logs the severe box that quotes it, and changing it to good gives the
		// good notice on the next start.
		String out = restartWith("acid-trip: bad", "acid-trip: wild");
		assertTrue(out.contains("[SEVERE] [DrugsXL] | acid-trip parameter is incorrect!    |"));
		assertTrue(out.contains("(and not 'wild'!)"));
		assertTrue(restartWith("acid-trip: wild", "acid-trip: good").contains("[INFO] [DrugsXL] Acid's trip will be good!"));
	}

	@Test
	public void bannerGoesToTheConsoleAndToAPlayer() throws Exception {
		// dxl from the console and /drugsxl from a player print the same banner, once on the
		// console and once as messages to Steve.
		String out = type("dxl", "join Steve", "chat Steve /drugsxl");
		assertTrue(out.contains("\n§bVersion: 1.6\n"));
		assertTrue(out.contains("[to Steve] §bVersion: 1.6"));
		assertTrue(out.contains("[to Steve] §7=======DRUGS-XL======="));
	}

	@Test
	public void giveAllNeedsItsPermission() throws Exception {
		// Without its permission the command gives nothing, so slot 0 stays empty.
		String out = type("join Steve", "chat Steve /dxl imfedupwiththisorgasm", "status Steve");
		assertFalse(out.contains("slot 0"));
		out = type("perm Steve FUKKEN.GIVE.ME.DRUGS.NIGGA", "chat Steve /dxl imfedupwiththisorgasm", "status Steve");
		// With the permission, stacks of 64 of each drug and accessory fill the slots, the golden
		// straw comes singly, and meth has Expensive Quality lore.
		assertTrue(out.contains("slot 0: 353:0 x64 name=§bCocaine"));
		assertTrue(out.contains("slot 1: 406:0 x64 name=§5Methamphetamine lore=[§eExpensive Quality]"));
		assertTrue(out.contains("slot 7: 351:5 x64 name=§8Cyanide"));
		assertTrue(out.contains("slot 8: 265:0 x64 name=§5Meth Pipe"));
		assertTrue(out.contains("slot 11: 369:0 x1 name=§6Golden Straw"));
	}
}
