// Stand-in for the game's ServerInfo (intermediary class_642): the server entry's address.
package net.minecraft;

public class class_642 {
	public final String field_3761;

	public class_642(String address) { this.field_3761 = address; }
}
