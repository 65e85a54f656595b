// Stand-in for Fabric API's ScreenEvents: AFTER_INIT for every screen, and each screen's own
// remove event, fired when it is replaced or closed.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
	private static final Map<class_437, Event<Remove>> REMOVE = new WeakHashMap<>();

	public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, scaledWidth, scaledHeight) -> {
		for (AfterInit listener : listeners) listener.afterInit(client, screen, scaledWidth, scaledHeight);
	});

	public static Event<Remove> remove(class_437 screen) {
		return REMOVE.computeIfAbsent(screen, s -> new Event<>(listeners -> removed -> {
			for (Remove listener : listeners) listener.onRemove(removed);
		}));
	}

	public interface AfterInit {
		void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
	}

	public interface Remove {
		void onRemove(class_437 screen);
	}
}
