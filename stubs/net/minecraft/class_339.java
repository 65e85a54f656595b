// Stand-in for the game's ClickableWidget (intermediary class_339): a box with a label.
package net.minecraft;

public abstract class class_339 {
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;
	private class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) { this.message = message; }

	public class_2561 getMessage() { return message; }

	/**
	 * Unlike the game, there is no active or visible check, so a disabled or hidden widget still
	 * counts.
	 */
	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	public abstract void onClick(double mouseX, double mouseY);

	public void render(class_332 context, class_327 font) {
		context.method_25294(x, y, x + width, y + height, 0xFF555555);
		context.method_27534(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
	}
}
