/*
 * Drags HUD panels with the mouse through the example host and checks the positions kept in
 * ExampleModClient.CONFIG and in the saved file.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.host.ExampleHost;

import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_11909;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class SkyblockHudDragControllerTest {

	/** On a screen, presses at one place, moves to another, draws a frame and lets go. */
	private static void drag(String screen, String from, String to) throws Exception {
		// Each drag starts a fresh session; a frame is drawn once before the press and once after
		// the move, before the release.
		ExampleHost host = Sessions.start("server mc.hypixel.net", "tick");
		host.render();
		Sessions.play(host, "open " + screen, "click " + from, "mouse " + to);
		host.render();
		Sessions.play(host, "release");
	}

	@Test
	void draggingTheTimersPanelInChatStoresAndSavesItsPosition() throws Exception {
		// The move is (20, 50), so the panel that ends at (24, 54) started at (4, 4).
		drag("chat", "10 10", "30 60");
		assertEquals(24, ExampleModClient.CONFIG.x);
		assertEquals(54, ExampleModClient.CONFIG.y);
		assertEquals(24, SkyblockHudConfig.load().x);
		assertEquals(54, SkyblockHudConfig.load().y);
	}

	@Test
	void theStatsBarWinsWhereBlocksOverlapAndPositionsClampAtZero() throws Exception {
		// The press at (100, 10) takes the stats bar, and the move of (-90, -10) would push it
		// below zero, so both coordinates clamp; the timers panel keeps x 4.
		drag("chat", "100 10", "10 0");
		assertEquals(0, ExampleModClient.CONFIG.statsBarX);
		assertEquals(0, ExampleModClient.CONFIG.statsBarY);
		assertEquals(4, ExampleModClient.CONFIG.x);
	}

	@Test
	void panelsAlsoDragInAnInventory() throws Exception {
		drag("inventory", "10 10", "30 60");
		assertEquals(24, ExampleModClient.CONFIG.x);
		assertEquals(54, ExampleModClient.CONFIG.y);
	}

	@Test
	void aClickOutsideEveryPanelIsNotConsumed() throws Exception {
		ExampleHost host = Sessions.start("server mc.hypixel.net", "tick");
		host.render();
		Sessions.play(host, "open chat");
		class_437 chat = host.client.field_1755;
		// (300, 200) lies outside every panel and is allowed; (10, 10) lies on the timers panel
		// and is consumed.
		assertTrue(ScreenMouseEvents.allowMouseClick(chat).invoker().allow(chat, new class_11909(300, 200, 0)));
		assertFalse(ScreenMouseEvents.allowMouseClick(chat).invoker().allow(chat, new class_11909(10, 10, 0)));
		Sessions.play(host, "close");
	}
}
