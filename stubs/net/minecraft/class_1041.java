// Stand-in for the game's Window (intermediary class_1041): a fixed size and GUI scale.
package net.minecraft;

public class class_1041 {
	private final int width;
	private final int height;
	private final int scale;

	public class_1041(int width, int height, int scale) {
		this.width = width;
		this.height = height;
		this.scale = scale;
	}

	public double method_4495() { return scale; }

	/**
	 * This rounds down, but the game rounds a fractional scaled width up.
	 */
	public int method_4486() { return width / scale; }

	public int method_4502() { return height / scale; }
}
