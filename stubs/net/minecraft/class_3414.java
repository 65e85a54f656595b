// Stand-in for the game's SoundEvent (intermediary class_3414): a sound's id.
package net.minecraft;

public record class_3414(String id) {
}
