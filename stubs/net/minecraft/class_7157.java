// Stand-in for the game's CommandRegistryAccess (intermediary class_7157): only passed along.
package net.minecraft;

public class class_7157 {
}
