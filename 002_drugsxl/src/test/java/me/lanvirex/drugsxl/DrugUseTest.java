/*
 * Plays each drug through the console. A sneaking player with the drug's use permission uses the
 * held item, and the output is searched for chat messages, potion effects with their remaining
 * ticks, particle and sound counts, and inventory slots. Ticks are advanced explicitly, so effect
 * lengths and the end of a high are checked to the exact tick. An expected slot line ends in "\n"
 * because "x1" alone would also match "x10" or a line that goes on with a name.
 */
package me.lanvirex.drugsxl;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DrugUseTest extends ConsoleCase {

	@Test
	public void cocaineIsTakenOnceUntilTheHighEnds() throws Exception {
		// Sneaking and the use permission are both required;
		// nothingHappensWithoutSneakingOrTheUsePermission covers their absence.
		type("join Steve", "perm Steve drugsxl.use.cocaine", "give Steve 353 2", "sneak Steve");
		String out = type("use Steve", "use Steve", "status Steve");
		// The second use is refused while the high lasts, so one of the two sugar items is left in
		// slot 0.
		has(out, "[to Steve] §7You snorted some Cocaine!", "[to Steve] §7You're too high to snort Cocaine.",
				"potion JUMP 2400 ticks amplifier 5", "potion SPEED 2400 ticks amplifier 5",
				"potion CONFUSION 2400 ticks amplifier 20", "slot 0: 353:0 x1\n");
		// After 2399 more ticks the 2400-tick effects still have one tick left, so the player is
		// still too high.
		has(type("tick 2399", "use Steve"), "You're too high to snort Cocaine.");
		// The 2400th tick ends every effect, and status then lists no potion.
		out = type("tick 1", "status Steve");
		assertFalse(out.contains("potion"));
		out = type("use Steve", "status Steve");
		has(out, "You snorted some Cocaine!");
		// The second dose takes the last item, so slot 0 is empty.
		assertFalse("the last one is used up", out.contains("slot 0"));
	}

	@Test
	public void methNeedsALighterAndAnIronIngotAndUsesOneIngot() throws Exception {
		// Alex joins only so that there are two online players for the particle counts.
		type("join Steve", "join Alex", "perm Steve drugsxl.use.meth", "give Steve 406", "sneak Steve");
		has(type("use Steve"), "[to Steve] §7You need a lighter and an iron ingot to smoke Methamphetamine.");
		String out = type("give Steve FLINT_AND_STEEL", "give Steve IRON_INGOT 2", "use Steve", "tick 2", "status Steve");
		// Two ticks have passed since the dose, so the effects show 2400 − 2 = 2398 ticks. The
		// notes add up to 3 a tick × 2 players × 2 ticks = 12.
		has(out, "You smoked some Methamphetamine!", "potion INCREASE_DAMAGE 2398 ticks amplifier 10",
				"potion DAMAGE_RESISTANCE 2398 ticks amplifier 10", "potion CONFUSION 2398 ticks amplifier 20",
				"particle NOTE x12", "slot 1: 259:0 x1\n", "slot 2: 265:0 x1\n");
		assertFalse(out.contains("slot 0"));
		// Once the high is over, the next dose's notes are its own: three a tick for each player.
		has(type("tick 2399", "status Steve", "give Steve 406", "use Steve", "tick", "status Steve"), "particle NOTE x6\n");
	}

	@Test
	public void manualModeOnlyCountsItemsWithMeta() throws Exception {
		type();
		restartWith("automatic-drugs: true", "automatic-drugs: false");
		// The get permission is granted here but takes effect only through crafting. Plain quartz
		// from give has no meta, so in manual mode it is not a drug.
		String out = type("join Steve", "perm Steve drugsxl.use.meth", "perm Steve drugsxl.get.meth", "sneak Steve", "give Steve 406 2",
				"give Steve FLINT_AND_STEEL", "give Steve IRON_INGOT", "use Steve", "status Steve");
		// Nothing is smoked and nothing is taken, so the plain stack stays at two.
		assertFalse(out.contains("You smoked"));
		has(out, "slot 0: 406:0 x2\n");
		// The crafted meth lands in slot 3, after the quartz, the lighter and the ingot. Holding
		// slot 3 uses that item, which does carry meta.
		has(type("craft Steve 406", "hold Steve 3", "use Steve"), "You smoked some Methamphetamine!");
	}

	@Test
	public void marijuanaNeedsPaperAndALighterAndUsesOnePaper() throws Exception {
		type("join Steve", "perm Steve drugsxl.use.marijuana", "give Steve 351:2", "sneak Steve", "give Steve PAPER 2");
		// Paper alone is not enough; the lighter is checked too.
		has(type("use Steve"), "[to Steve] §7You need a lighter and a paper to smoke Marijuana.");
		// The second use finds slot 0 empty, because there was only one marijuana, so only one
		// paper is spent: 2 becomes 1.
		String out = type("give Steve FLINT_AND_STEEL", "use Steve", "use Steve", "status Steve");
		has(out, "You smoked some Marijuana!", "potion SLOW 2400 ticks amplifier 2", "potion SLOW_DIGGING 2400 ticks amplifier 1",
				"potion CONFUSION 2400 ticks amplifier 20", "slot 1: 339:0 x1\n", "slot 2: 259:0 x1\n");
	}

	@Test
	public void meridiemNeedsABlazeRodThatIsKept() throws Exception {
		type("join Steve", "perm Steve drugsxl.use.meridiem", "give Steve 348 2", "sneak Steve");
		// The blaze rod is what this message calls a golden straw.
		has(type("use Steve"), "[to Steve] §7You need a golden straw to snort Meridiem.");
		// The rod stays at one after the dose, and the refused second use leaves one glowstone
		// dust behind.
		String out = type("give Steve BLAZE_ROD", "use Steve", "use Steve", "status Steve");
		has(out, "You snorted some Meridiem!", "You're too high to snort Meridiem.", "potion CONFUSION 2400 ticks amplifier 20",
				"potion REGENERATION 2400 ticks amplifier 1", "potion HUNGER 2400 ticks amplifier 1", "potion NIGHT_VISION 2400 ticks amplifier 1",
				"slot 0: 348:0 x1\n", "slot 1: 369:0 x1\n");
	}

	@Test
	public void caffeineBoostsForThirtySecondsThenBurnsOut() throws Exception {
		type("join Steve", "perm Steve drugsxl.use.caffeine", "give Steve 351:3 2", "sneak Steve");
		// A second dose is refused while the boost lasts. At 20 ticks a second, the boost's 600
		// ticks are the thirty seconds of the test name.
		String out = type("use Steve", "use Steve", "status Steve");
		has(out, "You swallowed some Caffeine Pills!", "[to Steve] §7You're too hyper to swallow Caffeine Pills.", "potion SPEED 600 ticks amplifier 5");
		assertFalse(type("tick 599").contains("burnt out"));
		// The 600th tick ends the speed and starts the burnout, whose slowness lasts 300 ticks.
		out = type("tick 1", "status Steve");
		has(out, "[to Steve] §7You're burnt out!", "potion SLOW 300 ticks amplifier 1", "potion SLOW_DIGGING 300 ticks amplifier 5");
		assertFalse(out.contains("SPEED"));
		// The burnout does not block a new dose.
		has(type("use Steve"), "You swallowed some Caffeine Pills!");
	}

	@Test
	public void caffeineSobersUpFromAnotherDrug() throws Exception {
		// Cocaine is in slot 0 and caffeine in slot 1; hold switches between them.
		type("join Steve", "perm Steve drugsxl.use.caffeine", "perm Steve drugsxl.use.cocaine", "give Steve 353 2", "give Steve 351:3 2", "sneak Steve");
		String out = type("use Steve", "hold Steve 1", "use Steve", "status Steve");
		has(out, "You snorted some Cocaine!", "You swallowed some Caffeine Pills!");
		// Caffeine taken during a cocaine high removes the cocaine effects and leaves no effect of
		// its own.
		assertFalse(out.contains("potion"));
		// The cocaine high is cleared as well, so cocaine can be taken again at once.
		has(type("hold Steve 0", "use Steve"), "You snorted some Cocaine!");
	}

	@Test
	public void cyanideKillsAfter100TicksAndDeathEndsEveryHigh() throws Exception {
		type("join Steve", "perm Steve drugsxl.use.cyanide", "perm Steve drugsxl.use.cocaine", "give Steve 353 2", "give Steve 351:5 3", "sneak Steve");
		// The second cyanide is refused, so two of the three pills are left. Cocaine, taken first,
		// is still running when the poison starts.
		String out = type("use Steve", "hold Steve 1", "use Steve", "use Steve", "status Steve");
		has(out, "You swallowed a Cyanide Pill!", "[to Steve] §7You're already poisoned.", "potion POISON 2400 ticks amplifier 27", "slot 1: 351:5 x2");
		// Death comes at exactly 100 ticks after the pill, long before the 2400-tick poison would
		// end.
		assertFalse(type("tick 99").contains("died"));
		out = type("tick 1", "status Steve");
		has(out, "Steve died");
		// Death removes every effect, the cocaine's included.
		assertFalse(out.contains("potion"));
		// After death, both drugs can be taken again without waiting.
		has(type("hold Steve 0", "use Steve", "hold Steve 1", "use Steve"), "You snorted some Cocaine!", "You swallowed a Cyanide Pill!");
	}

	@Test
	public void nothingHappensWithoutSneakingOrTheUsePermission() throws Exception {
		type("join Steve", "give Steve 353 2", "perm Steve drugsxl.use.cocaine");
		// The first use happens without sneaking. The second is made while sneaking, but with acid
		// held and no acid permission.
		String out = type("use Steve", "sneak Steve", "give Steve 351:14", "hold Steve 1", "use Steve", "status Steve");
		// No message reaches Steve, and both stacks stay whole, so neither case takes an item.
		assertFalse(out.contains("[to Steve]"));
		has(out, "slot 0: 353:0 x2\n", "slot 1: 351:14 x1\n");
	}

	@Test
	public void acidFizzesEveryTenTicksUntilTheTripEnds() throws Exception {
		type("join Steve", "perm Steve drugsxl.use.acid", "give Steve 351:14 2", "sneak Steve");
		String out = type("use Steve", "use Steve", "status Steve");
		has(out, "You took some Acid!", "You're too tripped out to take Acid.", "potion BLINDNESS 2400 ticks amplifier 1", "potion CONFUSION 2400 ticks amplifier 20");
		// One fizz is expected in the first 20 ticks of the trip.
		has(type("tick 20", "status Steve"), "sound FIZZ x1\n");
		// Ten fizzes in the next 100 ticks is one every ten ticks.
		has(type("tick 100", "status Steve"), "sound FIZZ x10\n");
		// The ticks add up to 20 + 100 + 2280 = 2400, the length of the blindness, so the trip has
		// ended by the first status here.
		out = type("tick 2280", "status Steve", "tick 100", "status Steve");
		// lastIndexOf picks the final status, taken 100 ticks after the trip ended, so fizzes
		// reported at the very end of the trip are not counted.
		assertFalse("no fizz once the trip is over", out.substring(out.lastIndexOf("Steve:")).contains("FIZZ"));
		has(type("use Steve"), "You took some Acid!");
	}

	@Test
	public void ecstasyUsersSeeHeartsAtEveryOnlinePlayer() throws Exception {
		type("join Steve", "join Alex", "perm Steve drugsxl.use.ecstasy", "give Steve 351:9 2", "sneak Steve");
		// One tick after the dose, the effects show 2399 ticks.
		String out = type("use Steve", "use Steve", "tick 1", "status Steve", "status Alex");
		has(out, "You swallowed some Ecstasy!", "You're too high to swallow Ecstasy Pills.", "potion SPEED 2399 ticks amplifier 5",
				"potion SLOW_DIGGING 2399 ticks amplifier 30", "particle HEART x6\n");
		// Alex's status is printed last, so this substring holds only his part; he sees no
		// particles of his own.
		assertFalse(out.substring(out.indexOf("Alex:")).contains("particle"));
	}
}
