// Stand-in for unethicalite's movement: walking is written to the action log and moves no one.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public final class Movement
{
	public static void walk(WorldPoint point)
	{
		Static.getClient().act("walk " + point);
	}

	public static void walkTo(WorldPoint point)
	{
		Static.getClient().act("walkTo " + point);
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().act("setDestination " + point);
	}

	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static void toggleRun()
	{
		// Only logs the action: runEnabled is not flipped, unlike the real toggle, which switches
		// run.
		Static.getClient().act("toggleRun");
	}
}
