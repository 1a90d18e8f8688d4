// Stand-in for the client's game object: a tile object covering one tile.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	public GameObject(int id, WorldPoint worldLocation, String name, String... actions)
	{
		super(id, worldLocation, name, actions);
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(getWorldLocation(), 1, 1);
	}
}
