// Stand-in for the game's HandledScreen (intermediary class_465), the screen every inventory and
// container extends: an empty screen here.
package net.minecraft;

public class class_465 extends class_437 {
	public class_465(class_2561 title) { super(title); }
}
