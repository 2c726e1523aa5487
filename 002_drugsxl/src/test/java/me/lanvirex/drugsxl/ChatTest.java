/*
 * Checks how each drug rewrites a high player's chat. One player takes a drug through the shared
 * helper and speaks, and the test compares only the text after the name tag. The cases cover the
 * cocaine slur, meth's upper case, caffeine's dropped blanks, marijuana's filler, meridiem's
 * stutter, the acid and ecstasy scrambles, and a slur turned off in the config.
 */
package me.lanvirex.drugsxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

public class ChatTest extends ConsoleCase {

	/** Steve takes the drug he is given, then says the text; returns what the chat shows. */
	private String highSays(String drug, String item, String text, String... accessories) throws Exception {
		type("join Steve", "perm Steve drugsxl.use." + drug, "give Steve " + item, "sneak Steve");
		for (String accessory : accessories) {
			type("give Steve " + accessory);
		}
		String out = type("use Steve", "chat Steve " + text);
		// Cuts the output after "<Steve> " (8 characters) and drops the final newline, so the chat
		// line must be the last thing printed.
		return out.substring(out.indexOf("<Steve> ") + 8, out.length() - 1);
	}

	@Test
	public void soberPlayersSpeakPlainlyAlsoAfterAHigh() throws Exception {
		assertTrue(type("join Bob", "chat Bob hi there").endsWith("<Bob> hi there\n"));
		assertEquals("h§ki§r th§ke§rr§ke§r", highSays("cocaine", "353", "hi there"));
		// The cocaine high lasts 2400 ticks, so after that the same player speaks plainly again.
		assertTrue(type("tick 2400", "chat Steve hi there").endsWith("<Steve> hi there\n"));
	}

	@Test
	public void methShouts() throws Exception {
		assertEquals("HI THERE", highSays("meth", "406", "hi there", "FLINT_AND_STEEL", "IRON_INGOT"));
	}

	@Test
	public void caffeineDropsEveryBlank() throws Exception {
		assertEquals("hithereyou", highSays("caffeine", "351:3", "hi there\tyou"));
	}

	@Test
	public void marijuanaPutsItsSlurTextInEveryBlank() throws Exception {
		assertEquals("hi.. uh.. there", highSays("marijuana", "351:2", "hi there", "PAPER", "FLINT_AND_STEEL"));
	}

	@Test
	public void meridiemStuttersEachWordAndSkipsRepeatedBlanks() throws Exception {
		// Two blanks in the input still give one blank after each stuttered word, ending in "h-hi
		// t-there ".
		assertEquals("h-hi t-there ", highSays("meridiem", "348", "hi  there", "BLAZE_ROD"));
	}

	@Test
	public void acidScramblesAndBlanksOneCharacter() throws Exception {
		String said = highSays("acid", "351:14", "hello world");
		assertEquals(11, said.length());
		// Only the character set and a blank are checked, because the scramble order is random.
		assertTrue(said, said.matches("[helo wrd]*") && said.contains(" "));
		// A one-letter message keeps its length but is blanked, so "a" becomes a single space
		// after the name tag's own space.
		assertEquals("<Steve>  \n", type("chat Steve a"));
	}

	@Test
	public void ecstasyScramblesAndWrapsInEmoticons() throws Exception {
		String said = highSays("ecstasy", "351:9", "hello world");
		// Each pair is a possible emoticon prefix and suffix around the eleven scrambled
		// characters, and the test passes if any one layout matches.
		String[][] layouts = {{"<3", ":)"}, {"<333", "(: :)"}, {"<33333 (:", "c: <3 :3 (:"}, {"<33333 :D", ":D (: :3 c: <3"}};
		boolean matched = false;
		for (String[] layout : layouts) {
			matched |= said.matches(Pattern.quote(layout[0]) + " [helo wrd]{11} " + Pattern.quote(layout[1]));
		}
		assertTrue(said, matched);
	}

	@Test
	public void aSlurSetToFalseLeavesTheMessage() throws Exception {
		type();
		// The slur-text line is part of the replaced text so that only the intended slur entry
		// changes, and cocaine's chat then comes out unchanged.
		restartWith("slur: true\n    slur-text: 0-9aeiouyAEIOUY", "slur: false\n    slur-text: 0-9aeiouyAEIOUY");
		assertEquals("hi there", highSays("cocaine", "353", "hi there"));
	}
}
