// Stand-in for the game's ClientWorld (intermediary class_638): entities by id and the scoreboard.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
	public final Map<Integer, class_1297> entities = new HashMap<>();
	private final class_269 scoreboard = new class_269();

	public class_269 method_8428() { return scoreboard; }

	public class_1297 method_8469(int id) { return entities.get(id); }
}
