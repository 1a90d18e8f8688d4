// Stand-in for unethicalite's tile object queries over the stand-in world.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Locatable;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class TileObjects
{
	public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter)
	{
		return Locatable.nearest(Static.getClient().tileObjects, from, filter);
	}

	public static TileObject getNearest(WorldPoint from, String... names)
	{
		return getNearest(from, o -> Arrays.asList(names).contains(o.getName()));
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(Players.getLocal().getWorldLocation(), o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}
}
