// Stand-in for the game's ClientPlayNetworkHandler (intermediary class_634): holds the tab list.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;

public class class_634 {
	public final Collection<class_640> playerList = new ArrayList<>();

	public Collection<class_640> method_2880() { return playerList; }
}
