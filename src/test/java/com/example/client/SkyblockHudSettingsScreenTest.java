/*
 * Drives the settings screen by clicking at scaled coordinates and checks the config values,
 * widget labels and saved file.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.host.ExampleHost;

import java.nio.file.Files;

import net.minecraft.class_408;

import org.junit.jupiter.api.Test;

class SkyblockHudSettingsScreenTest {

	// Widgets' scaled places on the 427x240 window: the left column of toggles starts at (53, 60),
	// the right column of sliders at (223, 60), 24 apart; Done is at (223, 292).
	private static String label(ExampleHost host, int index) {
		return host.client.field_1755.children.get(index).getMessage().getString();
	}

	@Test
	void hudOpensOverTheCurrentScreenAndATogglePersistsOnEscape() throws Exception {
		// (60, 65) hits the first toggle at (53, 60), turning enabled off.
		ExampleHost host = Sessions.start("open chat", "/hud", "click 60 65");
		assertInstanceOf(SkyblockHudSettingsScreen.class, host.client.field_1755);
		assertFalse(ExampleModClient.CONFIG.enabled);
		assertEquals("HUD Enabled: §cOFF", label(host, 0));

		Sessions.play(host, "close");
		// Closing goes back to the chat screen /hud was opened over.
		assertInstanceOf(class_408.class, host.client.field_1755);
		assertTrue(Files.readString(Sessions.CONFIG_FILE).contains("\"enabled\": false"));
	}

	@Test
	void settingsDoneSavesAndGoesBack() throws Exception {
		// (60, 89) hits the second toggle, one row of 24 down at y 84, which is hypixelOnly; (230,
		// 297) hits Done.
		ExampleHost host = Sessions.start("/hud settings", "click 60 89", "click 230 297");
		assertNull(host.client.field_1755);
		assertTrue(Files.readString(Sessions.CONFIG_FILE).contains("\"hypixelOnly\": false"));
	}

	@Test
	void sliderLabelsShowTheStoredValue() throws Exception {
		// y 90 hits the second slider row (84) and y 162 the fifth (60 + 4 × 24 = 156); with
		// sliders from child 8, those are children 9 and 12.
		ExampleHost host = Sessions.start("/hud", "click 290 90", "click 300 162");
		assertEquals("Combo Duration: " + ExampleModClient.CONFIG.comboSeconds + "s", label(host, 9));
		float scale = ExampleModClient.CONFIG.hudScale;
		// The size slider moves in 5 % steps.
		assertEquals(0, Math.round(scale * 100) % 5);
		assertEquals("HUD Size: " + Math.round(scale * 100) + "%", label(host, 12));
	}
}
