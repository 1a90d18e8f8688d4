// Stand-in for the client's world tile.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

public final class WorldPoint implements Locatable
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	// The stand-in's scene is the world itself: a local point is a world tile on the player's plane.
	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		return new WorldPoint(local.getX(), local.getY(), client.getPlane());
	}

	public int getWorldX()
	{
		return x;
	}

	public int getWorldY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	@Override
	public int distanceTo(Locatable other)
	{
		WorldPoint to = other.getWorldLocation();
		if (to.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(to.x - x), Math.abs(to.y - y));
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		// Prints x,y,plane, the form the tests' action lines match, while RuneLite's WorldPoint
		// prints Lombok's WorldPoint(x=…, y=…, plane=…) form.
		return x + "," + y + "," + plane;
	}
}
