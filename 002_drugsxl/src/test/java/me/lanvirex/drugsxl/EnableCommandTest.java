/*
 * Covers the plugin's start, its stop and its /drugsxl command. The first start writes a commented
 * config.yml with every default, an admin's edits survive a restart and change what the plugin
 * does, the banner reaches both the console and a player, and the give-all subcommand is gated by
 * its permission.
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
		// The first typed line also starts the server, so this one output holds the enable and the
		// disable messages.
		String out = type("stop");
		assertTrue(out.contains("[DrugsXL] Loading config file..."));
		assertTrue(out.contains("[DrugsXL] We're all set! DrugsXL has been enabled!"));
		assertTrue(out.contains("[DrugsXL] Done! DrugsXL was disabled!"));
		// The raw text is read because loading through YamlConfiguration drops the header comment.
		String text = new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("# This is what people call a COMMENT."));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile().toFile());
		assertTrue(config.getBoolean("Settings.automatic-drugs"));
		assertTrue(config.getBoolean("Settings.quick-drug-shop.enabled"));
		assertEquals("drugsxl.shop", config.getString("Settings.quick-drug-shop.permission"));
		assertEquals("&2Marijuana", config.getString("Drugs.MARIJUANA.name"));
		assertEquals(351, config.getInt("Drugs.ACID.item.id"));
		assertEquals(14, config.getInt("Drugs.ACID.item.data"));
		assertEquals("You're burnt out!", config.getString("Drugs.CAFFEINE.burntOut"));
		assertEquals(Arrays.asList(":)", ":D", "(:", ":3", "c:", "<3", "<333", "<33333"), config.getList("Drugs.ECSTASY.slur-text"));
		// Every drug must carry every one of these keys; item.id and item.data are nested one
		// level below item.
		for (String drug : new String[] {"METH", "COCAINE", "MERIDIEM", "MARIJUANA", "CAFFEINE", "ECSTASY", "CYANIDE", "ACID"}) {
			for (String key : new String[] {"name", "message", "tooHigh", "price", "use-permission", "get-permission", "item.id", "item.data"}) {
				assertTrue(drug + "." + key, config.get("Drugs." + drug + "." + key) != null);
			}
		}
	}

	@Test
	public void valuesChangedByTheAdminAreKeptAndUsed() throws Exception {
		type();
		// The quotes are part of the match, because the saved YAML puts single quotes around a
		// name that starts with &.
		restartWith("'&5Methamphetamine'", "'&4Crank'", "automatic-drugs: true", "automatic-drugs: false");
		String text = new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
		assertTrue(text.contains("'&4Crank'"));
		assertTrue(text.contains("automatic-drugs: false"));
		// Manual mode registers the recipes, and the crafted meth carries the changed name.
		String out = type("join Bob", "perm Bob drugsxl.get.meth", "give Bob 406", "craft Bob 406");
		// The & colour code in the edited name comes out as § on the crafted item.
		assertTrue(out, out.contains("Bob crafted 406:0 x1 name=§4Crank\n"));
	}

	@Test
	public void bannerGoesToTheConsoleAndToAPlayer() throws Exception {
		// The banner is requested once from the console as dxl and once by a player as /drugsxl.
		String out = type("dxl", "join Steve", "chat Steve /drugsxl");
		// On the console the banner line stands alone, with no "[to" prefix.
		assertTrue(out.contains("\n§bVersion: 1.5.4C\n"));
		assertTrue(out.contains("[to Steve] §bVersion: 1.5.4C"));
		assertTrue(out.contains("[to Steve] §7=======DRUGS-XL======="));
	}

	@Test
	public void giveAllNeedsItsPermission() throws Exception {
		// Without the permission the subcommand gives nothing, so slot 0 stays empty.
		String out = type("join Steve", "chat Steve /dxl imfedupwiththisorgasm", "status Steve");
		assertFalse(out.contains("slot 0"));
		// With the permission, the inventory fills from slot 0 on: each drug as a named stack of
		// 64, then the accessories, with the blaze rod given as one named item in slot 11.
		out = type("perm Steve FUKKEN.GIVE.ME.DRUGS.NIGGA", "chat Steve /dxl imfedupwiththisorgasm", "status Steve");
		assertTrue(out.contains("slot 0: 353:0 x64 name=§bCocaine\n"));
		assertTrue(out.contains("slot 1: 406:0 x64 name=§5Methamphetamine\n"));
		assertTrue(out.contains("slot 7: 351:5 x64 name=§8Cyanide"));
		assertTrue(out.contains("slot 8: 265:0 x64 name=§5Meth Pipe"));
		assertTrue(out.contains("slot 11: 369:0 x1 name=§6Golden Straw"));
	}
}
