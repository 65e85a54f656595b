/*
 * Plays chat, action bar, sidebar, tab, attack and kill lines through the example host and checks
 * what SkyblockHudTimers derives from them: ability timers, kill combos, flight time, commissions,
 * powders, zone and stats, plus the sounds it prints.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.host.ExampleHost;

import java.util.List;

import org.junit.jupiter.api.Test;

class SkyblockHudTimersTest {

	@Test
	void abilityMessageStartsMinerTimersAndAKillStartsACombo() throws Exception {
		Sessions.start("server mc.hypixel.net", "game You used your Mining Speed Boost Pickaxe Ability!",
				"attack 7", "tick", "kill 7", "tick");
		SkyblockHudTimers timers = ExampleModClient.TIMERS;
		// The ability message starts the active timer above 25 s and the cooldown above 55 s;
		// attacking entity 7 and killing it across ticks counts one combo kill.
		assertTrue(timers.getMinerActiveRemainingMs() > 25_000);
		assertTrue(timers.getMinerCooldownRemainingMs() > 55_000);
		assertEquals(1, timers.getComboCount());
		assertTrue(timers.getComboRemainingMs() > 4_000);
	}

	@Test
	void tabLinesUnderTheHeadersBecomeCommissionsAndPowders() throws Exception {
		Sessions.start("tab Area: Dwarven Mines | Commissions: | Goblin Slayer: 45% | Powders: | Mithril: 12,345 | Gemstone: 6,789", "tick");
		assertEquals(List.of(new SkyblockHudTimers.Commission("Goblin Slayer", "45%", false)), ExampleModClient.TIMERS.getCommissions());
		assertEquals(List.of(new SkyblockHudTimers.PowderEntry("Mithril", "12,345"), new SkyblockHudTimers.PowderEntry("Gemstone", "6,789")),
				ExampleModClient.TIMERS.getPowders());
	}

	@Test
	void killsCountOnlyWithinTheConfirmWindowAndTheComboResetsAfterItsOwn() throws Exception {
		ExampleHost host = Sessions.start("attack 5", "tick", "wait 1600", "tick", "kill 5", "tick");
		// The kill comes 1600 ms after the attack, outside the confirm window, so it does not
		// count.
		assertEquals(0, ExampleModClient.TIMERS.getComboCount());

		ExampleModClient.CONFIG.comboSeconds = 1;
		Sessions.play(host, "attack 6");
		// An attacked entity that vanishes from the world counts as killed on the next tick.
		host.client.field_1687.entities.remove(6);
		Sessions.play(host, "tick");
		assertEquals(1, ExampleModClient.TIMERS.getComboCount());

		Sessions.play(host, "wait 1100");
		// With a 1 s combo, the count survives 1100 ms of waiting and only resets on the next
		// tick.
		assertEquals(1, ExampleModClient.TIMERS.getComboCount());
		Sessions.play(host, "tick");
		assertEquals(0, ExampleModClient.TIMERS.getComboCount());
	}

	@Test
	void flightTotalGrowsWithAHigherReadingAndStartsAnewAfterRunningOut() throws Exception {
		ExampleHost host = Sessions.start("sidebar Flight Duration: 1:00", "tick", "sidebar Flight Duration: 3:00", "tick",
				"sidebar Flight Duration: 2:00", "tick");
		// Readings 1:00, 3:00, 2:00 keep the highest as the total, 180,000 ms, and the latest as
		// what remains, 120,000 ms.
		assertEquals(180_000, ExampleModClient.TIMERS.getFlightTotalMs());
		assertEquals(120_000, ExampleModClient.TIMERS.getFlightRemainingMs());

		Sessions.play(host, "sidebar Flight Duration: 0:00", "tick", "sidebar Flight Duration: 0:40", "tick");
		// After the reading hits 0:00, 0:40 starts a new total of 40,000 ms.
		assertEquals(40_000, ExampleModClient.TIMERS.getFlightTotalMs());
	}

	@Test
	void lowFlightAndAbilityReadySoundsPlayOnceEach() throws Exception {
		ExampleHost host = Sessions.start("sidebar Flight Duration: 0:40", "tick");
		ExampleModClient.CONFIG.minerCooldownSeconds = 1;
		String printed = Sessions.printed(host, "sidebar Flight Duration: 0:29", "tick", "sidebar Flight Duration: 0:28", "tick",
				"game You used your Mining Speed Boost Pickaxe Ability!", "tick", "wait 1100", "tick", "tick");
		// A split with limit -1 keeps trailing pieces, so the piece count minus one is how often
		// the name was printed: two low readings and the ticks after the cooldown still give one
		// sound each.
		assertEquals(1, printed.split("field_14624", -1).length - 1);
		assertEquals(1, printed.split("field_14627", -1).length - 1);
	}

	@Test
	void tabCommissionRulesDropHiddenOnesMarkDoneAndKeepOrClearTheLists() throws Exception {
		ExampleHost host = Sessions.start("tab Commissions: | Fetchur Delivery: 0% | Puzzler Riddle: done | Goblin Slayer: DONE"
				+ " | Ice Walker: completed | Star Sentry: available | Lava Lamp: 100% | Mithril Miner: 99% | Powders: | Glacite: 5", "tick");
		List<SkyblockHudTimers.Commission> commissions = ExampleModClient.TIMERS.getCommissions();
		// Fetchur Delivery and Puzzler Riddle are dropped; DONE, completed, available and 100%
		// mark a commission done, 99% does not.
		assertEquals(List.of("Goblin Slayer", "Ice Walker", "Star Sentry", "Lava Lamp", "Mithril Miner"),
				commissions.stream().map(SkyblockHudTimers.Commission::name).toList());
		assertEquals(List.of(true, true, true, true, false), commissions.stream().map(SkyblockHudTimers.Commission::done).toList());

		Sessions.play(host, "tab Commissions: | Powders: | nothing yet", "tick");
		// With the headers present but no commission lines, the earlier commissions are kept; the
		// powders list holds one entry.
		assertEquals(commissions, ExampleModClient.TIMERS.getCommissions());
		assertEquals(1, ExampleModClient.TIMERS.getPowders().size());

		Sessions.play(host, "tab Area: Hub", "tick");
		// A tab list with neither header clears both lists.
		assertTrue(ExampleModClient.TIMERS.getCommissions().isEmpty());
		assertTrue(ExampleModClient.TIMERS.getPowders().isEmpty());
	}

	@Test
	void zoneComesFromTheTabAreaLineAndFromASidebarZoneLine() throws Exception {
		ExampleHost host = Sessions.start("tab Area: Crystal Hollows", "tick");
		assertEquals("Crystal Hollows", ExampleModClient.TIMERS.getCurrentZone());

		Sessions.play(host, "sidebar ⏣ Deep Caverns: Gunpowder Mines | 250✦ Defense", "tick");
		// A sidebar ⏣ line replaces the tab zone with all the text after the symbol; Deep Caverns
		// counts as a mining zone while Hub does not.
		assertEquals("Deep Caverns: Gunpowder Mines", ExampleModClient.TIMERS.getCurrentZone());
		assertTrue(ExampleModClient.TIMERS.isInMiningZone());

		Sessions.play(host, "sidebar ⏣ Hub", "tick");
		assertFalse(ExampleModClient.TIMERS.isInMiningZone());
	}

	@Test
	void statsAreReadFromTheActionBarUnlessTheStatsBarIsOff() throws Exception {
		ExampleHost host = Sessions.start("actionbar 1000/1336❤     10,551✦ Defense     120/300✎ Mana");
		SkyblockHudTimers timers = ExampleModClient.TIMERS;
		// Thousands separators are dropped: 10,551 reads as 10551.
		assertEquals(List.of(1000, 1336, 10_551, 120, 300), List.of(timers.getStatHpCurrent(), timers.getStatHpMax(),
				timers.getStatDef(), timers.getStatManaCurrent(), timers.getStatManaMax()));

		Sessions.play(host, "actionbar 1336/1336❤     ∞ Mana");
		// ∞ mana sets the current mana to the stored maximum, 300.
		assertEquals(300, timers.getStatManaCurrent());

		ExampleModClient.CONFIG.showStatsBar = false;
		Sessions.play(host, "actionbar 1/1336❤");
		// With the stats bar off the action bar is not read, so HP stays at the 1336 of the
		// previous line.
		assertEquals(1336, timers.getStatHpCurrent());
	}

	@Test
	void statsAreReadFromSidebarLines() throws Exception {
		// Sidebar stat lines are read too, the mana line even without the ✎ symbol.
		Sessions.start("sidebar 900/1336❤ | 10,551✦ Defense | 250/400 Mana", "tick");
		SkyblockHudTimers timers = ExampleModClient.TIMERS;
		assertEquals(List.of(900, 1336, 10_551, 250, 400), List.of(timers.getStatHpCurrent(), timers.getStatHpMax(),
				timers.getStatDef(), timers.getStatManaCurrent(), timers.getStatManaMax()));
	}
}
