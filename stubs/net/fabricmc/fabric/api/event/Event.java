// Stand-in for Fabric API's Event: keeps its listeners; invoker() calls them in order, as the
// holder of the event says.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

public final class Event<T> {
	// Weak, so a screen's own events go with the screen.
	private static final Set<Event<?>> ALL = Collections.newSetFromMap(new WeakHashMap<>());

	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	public Event(Function<List<T>, T> invokerFactory) {
		this.invoker = invokerFactory.apply(listeners);
		ALL.add(this);
	}

	public void register(T listener) { listeners.add(listener); }

	public T invoker() { return invoker; }

	/** A new game: every listener of every event is dropped. */
	public static void clearAll() {
		// Fabric's Event offers no way to drop listeners.
		for (Event<?> event : ALL) event.listeners.clear();
	}
}
