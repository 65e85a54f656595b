package com.example.client;

import com.example.host.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Test helper: a fresh game with no config file, played through the example host's event lines. */
final class Sessions {
	static final Path CONFIG_FILE = Path.of("config", "skyblock-hud.json");

	static ExampleHost start(String... lines) throws Exception {
		// With no file, load writes and uses the defaults, so each session starts from them.
		Files.deleteIfExists(CONFIG_FILE);
		ExampleHost host = new ExampleHost();
		play(host, lines);
		return host;
	}

	static void play(ExampleHost host, String... lines) throws Exception {
		for (String line : lines) host.run(line);
	}

	/** What the lines print: chat lines, sounds and the host's own. */
	static String printed(ExampleHost host, String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflushing UTF-8, so output is complete and symbols such as ⏣ survive when the buffer
		// is decoded.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			play(host, lines);
		} finally {
			// Restored in finally, so a failing line cannot leave stdout captured for later tests.
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}
}
