// Stand-in for the client's scene point; the stand-in's scene is the world, so it holds a tile.
package net.runelite.api.coords;

public final class LocalPoint
{
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
