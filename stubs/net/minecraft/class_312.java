// Stand-in for the game's Mouse (intermediary class_312): the cursor in raw window pixels.
package net.minecraft;

public class class_312 {
	public double x;
	public double y;

	public double method_1603() { return x; }

	public double method_1604() { return y; }
}
