// Stand-in for the game's NumberFormat (intermediary class_9022): how a score is shown.
package net.minecraft;

public interface class_9022 {
	class_2561 method_55457(int value);
}
