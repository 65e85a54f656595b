// Stand-in for the game's ScoreboardDisplaySlot (intermediary class_8646).
package net.minecraft;

public enum class_8646 {
	field_45157
}
