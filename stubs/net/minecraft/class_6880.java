// Stand-in for the game's RegistryEntry (intermediary class_6880): holds a registered value.
package net.minecraft;

public interface class_6880<T> {
	T comp_349();
}
