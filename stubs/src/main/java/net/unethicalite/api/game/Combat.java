// Stand-in for unethicalite's combat: special attack energy and its toggle.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Combat
{
	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static void toggleSpec()
	{
		Static.getClient().act("toggleSpec");
	}
}
