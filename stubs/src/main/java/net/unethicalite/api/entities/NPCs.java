// Stand-in for unethicalite's NPC queries over the stand-in world.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class NPCs
{
	public static NPC getNearest(WorldPoint from, Predicate<NPC> filter)
	{
		return Locatable.nearest(Static.getClient().npcs, from, filter);
	}
}
