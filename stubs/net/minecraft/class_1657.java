// Stand-in for the game's PlayerEntity (intermediary class_1657): chat lines go to standard output.
package net.minecraft;

public class class_1657 extends class_1309 {
	public class_1657(int id) { super(id); }

	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
	}
}
