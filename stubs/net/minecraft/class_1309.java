// Stand-in for the game's LivingEntity (intermediary class_1309): an entity that can die.
package net.minecraft;

public class class_1309 extends class_1297 {
	public boolean alive = true;

	public class_1309(int id) { super(id); }

	/**
	 * Ignores removal, unlike the game, where a removed entity is never alive.
	 */
	public boolean method_5805() { return alive; }
}
