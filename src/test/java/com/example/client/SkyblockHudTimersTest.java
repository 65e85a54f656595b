package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SkyblockHudTimersTest {

	@Test
	void abilityMessageStartsMinerTimersAndAKillStartsACombo() throws Exception {
		Sessions.start("server mc.hypixel.net", "game You used your Mining Speed Boost Pickaxe Ability!",
				"attack 7", "tick", "kill 7", "tick");
		SkyblockHudTimers timers = ExampleModClient.TIMERS;
		assertTrue(timers.getMinerActiveRemainingMs() > 25_000);
		assertTrue(timers.getMinerCooldownRemainingMs() > 55_000);
		assertEquals(1, timers.getComboCount());
		assertTrue(timers.getComboRemainingMs() > 4_000);
	}
}
