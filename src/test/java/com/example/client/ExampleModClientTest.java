/*
 * Starts a session with a server line, one sidebar line, one tab line and a tick, then checks what
 * three /hud debug commands print to chat.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.host.ExampleHost;

import org.junit.jupiter.api.Test;

class ExampleModClientTest {

	@Test
	void debugCommandsPrintWhatTheModReads() throws Exception {
		ExampleHost host = Sessions.start("server mc.hypixel.net", "sidebar ⏣ Dwarven Mines", "tab Area: Dwarven Mines", "tick");
		String printed = Sessions.printed(host, "/hud flightdebug", "/hud tabdebug", "/hud zonedebug");
		// The owner is line0 because the host names sidebar entries line0 upward.
		assertTrue(printed.contains("[chat] >> <no team> | owner='line0' pre='<none>' suf='<none>' display='⏣ Dwarven Mines'"));
		assertTrue(printed.contains("[chat] [TAB debug] 1 entries:\n[chat] [0] 'Area: Dwarven Mines'"));
		assertTrue(printed.contains("[chat] [HUD] Zone: 'Dwarven Mines'  inMining=true"));
	}
}
