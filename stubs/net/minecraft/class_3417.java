// Stand-in for the game's SoundEvents (intermediary class_3417): the two sounds the mod plays.
package net.minecraft;

public final class class_3417 {
	public static final class_3414 field_14627 = new class_3414("field_14627");
	public static final class_3414 field_14624 = new class_3414("field_14624");
}
