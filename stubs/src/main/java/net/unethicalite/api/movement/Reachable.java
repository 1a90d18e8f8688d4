// Stand-in for unethicalite's reachability: the stand-in world has no walls, so whatever is on the
// player's plane can be reached.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.api.entities.Players;

public final class Reachable
{
	public static boolean isInteractable(Locatable target)
	{
		return Players.getLocal().distanceTo(target) != Integer.MAX_VALUE;
	}
}
