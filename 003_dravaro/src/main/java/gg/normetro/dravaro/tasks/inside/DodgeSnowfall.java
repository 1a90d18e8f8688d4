/*
 * Each run rebuilds a list of world tiles lying under graphics objects with id 502 and then acts
 * on the player's tile. If the player stands on a listed tile, it walks to the first unlisted tile
 * straight south and returns true. If not, it does not move and returns whether the current side's
 * brazier stand is listed.
 */
package gg.normetro.dravaro.tasks.inside;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.manager.DravaroManager;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
	name = "Dodging snowfall damage",
	priority = 5,
	blocking = true
)
public class DodgeSnowfall extends Task
{

	private final DravaroManager dravaroManager;

	private final List<WorldPoint> unsafe = new ArrayList<>();

	@Override
	public boolean run()
	{
		var playerTile = Players.getLocal().getWorldLocation();
		var client = Static.getClient();

		// Clearing first means only graphics present on this run count, so tiles from earlier runs
		// never linger.
		unsafe.clear();

		for (var object : client.getGraphicsObjects())
		{
			if (object == null)
			{
				continue;
			}

			// Only the falling snow graphics mark unsafe tiles
			if (object.getId() != 502)
			{
				continue;
			}

			var local = object.getLocation();
			if (local == null)
			{
				continue;
			}

			var tile = WorldPoint.fromLocal(client, local);
			unsafe.add(tile);
		}

		if (!unsafe.contains(playerTile))
		{
			// A listed brazier stand makes the task report true even though the player is already
			// safe.
			return unsafe.contains(dravaroManager.getCurrentSide().getBrazierStand());
		}

		// Step south past the unsafe tiles, at most five tiles
		var nextTile = playerTile.dy(-1);
		int steps = 0;
		int maxSteps = 5;

		// For example, at y=100 with 99 and 98 listed, it walks to 97; after five extra steps it
		// stops and walks to y-6 even if that tile is listed.
		while (unsafe.contains(nextTile) && steps < maxSteps)
		{
			nextTile = nextTile.dy(-1);
			steps++;
		}

		Movement.walk(nextTile);
		return true;
	}

	/**
	 * Returns the live list, so its contents change on every run.
	 */
	public List<WorldPoint> getUnsafe()
	{
		return unsafe;
	}

	@Inject
	public DodgeSnowfall(DravaroManager dravaroManager)
	{
		this.dravaroManager = dravaroManager;
	}
}
