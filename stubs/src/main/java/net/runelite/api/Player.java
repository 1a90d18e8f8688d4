// Stand-in for the client's local player: tile, animation and movement as a scenario sets them.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player implements Locatable
{
	private WorldPoint worldLocation = new WorldPoint(0, 0, 0);
	private int animation = -1;
	private boolean moving;

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public void setWorldLocation(WorldPoint worldLocation)
	{
		this.worldLocation = worldLocation;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}
}
