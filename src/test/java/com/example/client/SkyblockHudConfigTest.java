/*
 * Checks the config file round trip: a missing file is written with defaults, a saved change loads
 * back, and an unparsable file loads as defaults and is written over.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SkyblockHudConfigTest {

	@Test
	void writesDefaultsReadsBackChangesAndReplacesMalformedFile() throws Exception {
		Files.deleteIfExists(Sessions.CONFIG_FILE);
		SkyblockHudConfig config = SkyblockHudConfig.load();
		assertEquals(170, config.backgroundAlpha);
		assertTrue(Files.readString(Sessions.CONFIG_FILE).contains("\"statsBarX\": 60"));

		config.statsBarX = 99;
		config.save();
		assertEquals(99, SkyblockHudConfig.load().statsBarX);

		// An unclosed array cannot parse, so load falls back to the defaults.
		Files.writeString(Sessions.CONFIG_FILE, "{ \"statsBarX\": [");
		assertEquals(60, SkyblockHudConfig.load().statsBarX);
		assertTrue(Files.readString(Sessions.CONFIG_FILE).contains("\"statsBarX\": 60"));
	}
}
