// Stand-in for the game's RenderTickCounter (intermediary class_9779): the frame's tick progress.
package net.minecraft;

public interface class_9779 {
	float method_60637(boolean ignoreFreeze);
}
