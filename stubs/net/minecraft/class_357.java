// Stand-in for the game's SliderWidget (intermediary class_357): a click sets the value 0..1 from
// the cursor's x, then applies it and updates the label.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		field_22753 = Math.max(0, Math.min(1, (mouseX - (x + 4)) / (width - 8)));
		// Applied on every click, unlike the game, which applies only a changed value.
		method_25344();
		method_25346();
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	@Override
	public void render(class_332 context, class_327 font) {
		super.render(context, font);
		int handleX = x + (int) (field_22753 * (width - 8));
		context.method_25294(handleX, y, handleX + 8, y + height, 0xFFCCCCCC);
	}
}
