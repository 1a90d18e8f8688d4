// Stand-in for unethicalite's inventory queries over the stand-in world.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.stream.Stream;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Inventory
{
	private static Stream<Item> items(int... ids)
	{
		return Static.getClient().inventory.stream().filter(i -> Arrays.stream(ids).anyMatch(id -> id == i.getId()));
	}

	public static boolean contains(int... ids)
	{
		return items(ids).findAny().isPresent();
	}

	public static Item getFirst(int... ids)
	{
		return items(ids).findFirst().orElse(null);
	}

	public static int getCount(int... ids)
	{
		return items(ids).mapToInt(Item::getQuantity).sum();
	}

	public static boolean isFull()
	{
		return Static.getClient().inventory.size() >= 28;
	}
}
