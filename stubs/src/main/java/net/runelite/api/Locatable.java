// Stand-in for the client's located things (players, NPCs, objects, tiles).
package net.runelite.api;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other)
	{
		return getWorldLocation().distanceTo(other);
	}

	static <T extends Locatable> T nearest(List<T> candidates, WorldPoint from, Predicate<? super T> filter)
	{
		return candidates.stream().filter(filter).min(Comparator.comparingInt(from::distanceTo)).orElse(null);
	}
}
