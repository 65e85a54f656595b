// Stand-in for Fabric API's ScreenMouseEvents: each screen's allow-click and allow-release events.
// They stop at the first listener that answers false (consumed).
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11909;
import net.minecraft.class_437;

/**
 * Per-screen events live in weak maps, made on first request; nothing here resets them when the
 * screen is initialized again.
 */
public final class ScreenMouseEvents {
	private static final Map<class_437, Event<Allow>> CLICK = new WeakHashMap<>();
	private static final Map<class_437, Event<Allow>> RELEASE = new WeakHashMap<>();
	private static final Function<List<Allow>, Allow> ALL_ALLOW = listeners -> (screen, click) -> {
		for (Allow listener : listeners) {
			if (!listener.allow(screen, click)) return false;
		}
		return true;
	};

	public static Event<Allow> allowMouseClick(class_437 screen) {
		return CLICK.computeIfAbsent(screen, s -> new Event<>(ALL_ALLOW));
	}

	public static Event<Allow> allowMouseRelease(class_437 screen) {
		return RELEASE.computeIfAbsent(screen, s -> new Event<>(ALL_ALLOW));
	}

	public interface Allow {
		boolean allow(class_437 screen, class_11909 click);
	}
}
