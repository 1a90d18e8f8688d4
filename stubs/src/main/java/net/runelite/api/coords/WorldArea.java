// Stand-in for the client's world area: a rectangle of tiles.
package net.runelite.api.coords;

public final class WorldArea
{
	private final WorldPoint corner;
	private final int width;
	private final int height;

	public WorldArea(WorldPoint corner, int width, int height)
	{
		this.corner = corner;
		this.width = width;
		this.height = height;
	}

	// Next to one side of the area, not across a corner.
	public boolean isInMeleeDistance(WorldPoint point)
	{
		if (point.getPlane() != corner.getPlane())
		{
			return false;
		}
		int x = point.getWorldX() - corner.getWorldX();
		int y = point.getWorldY() - corner.getWorldY();
		boolean besideX = (x == -1 || x == width) && y >= 0 && y < height;
		boolean besideY = (y == -1 || y == height) && x >= 0 && x < width;
		return besideX || besideY;
	}
}
