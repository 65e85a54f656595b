// Stand-in for the game's ScoreboardEntry (intermediary class_9011): owner, value, display text
// and number format, the last two possibly null.
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128, class_2561 comp_2129, class_9022 comp_2130) {
}
