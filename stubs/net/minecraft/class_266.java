// Stand-in for the game's ScoreboardObjective (intermediary class_266): a name and a display title.
package net.minecraft;

public class class_266 {
	private final String name;
	private final class_2561 displayName;

	public class_266(String name, class_2561 displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	public class_2561 method_1114() { return displayName; }

	public String method_1113() { return name; }
}
