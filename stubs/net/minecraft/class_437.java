// Stand-in for the game's Screen (intermediary class_437): a title, its widgets, drawing them and
// handing a left click to the one under the cursor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	public final class_2561 field_22785;
	public class_310 field_22787;
	public int field_22789;
	public int field_22790;
	public class_327 field_22793;
	public final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) { this.field_22785 = title; }

	protected void method_25426() {
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 child : children) child.render(context, field_22793);
	}

	/** Escape: back to no screen. */
	public void method_25419() { field_22787.method_1507(null); }

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	/** The screen's own handling of a click, after the allow-click listeners let it through. */
	public void mouseClicked(class_11909 click) {
		if (click.method_74245() != 0) return;
		for (class_339 child : children) {
			if (child.isMouseOver(click.comp_4798(), click.comp_4799())) {
				child.onClick(click.comp_4798(), click.comp_4799());
				return;
			}
		}
	}
}
