// Stand-in for the game's MinecraftClient (intermediary class_310): the one client, holding
// what the mod reads. Not the game; the example host fills it in.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
	private static class_310 instance;

	public class_437 field_1755;
	public class_1657 field_1724;
	public class_638 field_1687;
	public final class_327 field_1772 = new class_327();
	public final class_312 field_1729 = new class_312();
	public class_642 server;
	public class_634 networkHandler;
	private final class_1041 window = new class_1041(854, 480, 2);

	/** Made by the host; the newest client is the one instance. */
	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() { return instance; }

	public class_642 method_1558() { return server; }

	public class_634 method_1562() { return networkHandler; }

	public class_1041 method_22683() { return window; }

	public void execute(Runnable task) { task.run(); }

	/** Sets the screen: the old one's remove event, then the new one's init and AFTER_INIT. */
	public void method_1507(class_437 screen) {
		if (field_1755 != null) ScreenEvents.remove(field_1755).invoker().onRemove(field_1755);
		field_1755 = screen;
		if (screen == null) return;
		screen.field_22787 = this;
		screen.field_22789 = window.method_4486();
		screen.field_22790 = window.method_4502();
		screen.field_22793 = field_1772;
		// Unlike the game, children are not cleared first, so re-setting a screen duplicates its
		// widgets.
		screen.method_25426();
		ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, screen.field_22789, screen.field_22790);
	}
}
