/*
 * Draws frames through the example host and reads single pixels to check where and whether the HUD
 * paints.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.host.ExampleHost;

import org.junit.jupiter.api.Test;

class SkyblockHudRendererTest {

	@Test
	void statsBarIsPaintedAtItsStoredPlaceOnlyWhileShown() throws Exception {
		ExampleHost host = Sessions.start("server mc.hypixel.net", "tick",
				"actionbar 1336/1336❤     250✦ Defense     250/250✎ Mana");
		ExampleModClient.CONFIG.statsBarY = 100;
		// Inside the HP bar: past the defence bar, one text line plus 2 px below the stored top.
		int hpX = ExampleModClient.CONFIG.statsBarX + 82 + 100;
		int hpY = 100 + 9 + 2 + 2;
		assertEquals(0xFFFF3F3F, host.render().image.getRGB(hpX, hpY));

		ExampleModClient.CONFIG.showStatsBar = false;
		// 0 means the pixel stayed fully transparent once the bar is hidden.
		assertEquals(0, host.render().image.getRGB(hpX, hpY));
	}

	@Test
	void panelBackgroundFollowsTheOpacitySetting() throws Exception {
		ExampleHost host = Sessions.start("server mc.hypixel.net", "tick");
		// The top byte is alpha: the panel background at (150, 30) has the default 170.
		assertEquals(170, host.render().image.getRGB(150, 30) >>> 24);

		// /hud opens the settings, and the click lands near the left end of the slider column at
		// (223, 60), pulling that slider close to its minimum.
		Sessions.play(host, "/hud", "click 228 70", "close");
		int alpha = ExampleModClient.CONFIG.backgroundAlpha;
		assertTrue(alpha < 10);
		assertEquals(alpha, host.render().image.getRGB(150, 30) >>> 24);
	}

	@Test
	void nothingRendersOffHypixelUnlessHypixelOnlyIsOffNorWithTheHudDisabled() throws Exception {
		ExampleHost host = Sessions.start("server localhost", "tick");
		// On this server nothing is drawn until hypixelOnly is turned off; enabled false then
		// hides it again.
		assertEquals(0, host.render().image.getRGB(150, 30));
		ExampleModClient.CONFIG.hypixelOnly = false;
		assertEquals(170, host.render().image.getRGB(150, 30) >>> 24);
		ExampleModClient.CONFIG.enabled = false;
		assertEquals(0, host.render().image.getRGB(150, 30));
	}

	@Test
	void miningZoneOnlyHidesAPanelWhoseHeaderTheTabListLacks() throws Exception {
		ExampleHost host = Sessions.start("server mc.hypixel.net", "tab Commissions: | Goblin Slayer: 45% | Powders: | Mithril: 5",
				"tick", "tab Commissions: | Goblin Slayer: 50%", "tick");
		// Inside the powders panel, below its top border; the powders list still holds Mithril.
		assertEquals(0, host.render().image.getRGB(100, 223));
		// With the zone check off, the same pixel shows the panel background.
		ExampleModClient.CONFIG.miningZoneOnly = false;
		assertEquals(170, host.render().image.getRGB(100, 223) >>> 24);
	}
}
