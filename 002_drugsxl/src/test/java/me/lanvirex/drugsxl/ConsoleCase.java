package me.lanvirex.drugsxl;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/** Each case plays the plugin in its own stand-in server, typing what a person would. */
public abstract class ConsoleCase {
	/**
	 * Each test gets a new empty folder, so no config.yml or other server state carries over from
	 * another case.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Null until the first type call. It is set back to null after restartWith, so that the next
	 * call starts a new server.
	 */
	private Console console;

	/** Types the lines; the first call starts the server with the plugin. */
	protected String type(String... lines) throws Exception {
		if (console == null) {
			// This relative path is resolved against the working directory, so the plugin classes
			// are taken from the build output found there.
			console = new Console(folder.getRoot(), new File("target/classes"));
		}
		return console.run(lines);
	}

	/** Asserts that the output holds every part. */
	protected static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(part + " in:\n" + out, out.contains(part));
		}
	}

	protected Path configFile() {
		return folder.getRoot().toPath().resolve("plugins/DrugsXL/config.yml");
	}

	/** Stops the server, edits config.yml as an admin would (pairs of old, new text), restarts. */
	protected String restartWith(String... edits) throws Exception {
		type("stop");
		String text = new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
		for (int i = 0; i < edits.length; i += 2) {
			// An old text that is missing from the file fails the test here instead of leaving
			// config.yml unedited. Edits must come in pairs, or edits[i + 1] runs past the array.
			assertTrue(edits[i], text.contains(edits[i]));
			text = text.replace(edits[i], edits[i + 1]);
		}
		Files.write(configFile(), text.getBytes(StandardCharsets.UTF_8));
		console = null;
		// Called with no lines, this only starts the new server and returns its startup output.
		return type();
	}
}
