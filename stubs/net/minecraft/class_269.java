// Stand-in for the game's Scoreboard (intermediary class_269): the objective per display slot,
// each objective's entries and the teams of their owners.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
	public final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
	public final Map<class_266, List<class_9011>> entries = new HashMap<>();
	public final Map<String, class_268> teams = new HashMap<>();

	public class_266 method_1189(class_8646 slot) { return slots.get(slot); }

	public Collection<class_9011> method_1184(class_266 objective) {
		return entries.getOrDefault(objective, new ArrayList<>());
	}

	public class_268 method_1164(String owner) { return teams.get(owner); }
}
