// Stand-in for the client's graphics object (a spot animation on a tile).
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public class GraphicsObject
{
	private final int id;
	private final LocalPoint location;

	public GraphicsObject(int id, LocalPoint location)
	{
		this.id = id;
		this.location = location;
	}

	public int getId()
	{
		return id;
	}

	public LocalPoint getLocation()
	{
		return location;
	}
}
