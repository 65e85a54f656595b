// Stand-in for the game's Entity (intermediary class_1297): an id, removal, and sounds it plays.
package net.minecraft;

public class class_1297 {
	private final int id;
	public boolean removed;

	public class_1297(int id) { this.id = id; }

	public int method_5628() { return id; }

	public boolean method_31481() { return removed; }

	/** Prints which sound played, where the game would play it. */
	public void method_5783(class_3414 sound, float volume, float pitch) {
		System.out.println("[sound] " + sound.id() + " volume=" + volume + " pitch=" + pitch);
	}
}
