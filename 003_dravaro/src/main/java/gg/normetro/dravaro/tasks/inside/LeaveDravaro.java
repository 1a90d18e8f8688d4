/*
 * Leaves the game through the door that EnterDinh names, but only when banking is on, the player
 * is in the game region and food is short; when no door is in sight it walks to the door's stored
 * tile instead.
 */
package gg.normetro.dravaro.tasks.inside;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;
import gg.normetro.dravaro.manager.DravaroManager;
import gg.normetro.dravaro.tasks.bank.EnterDinh;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
	name = "Leaving game",
	priority = 3,
	blocking = true
)
public class LeaveDravaro extends Task {

	@Inject
	public LeaveDravaro(DravaroManager dravaroManager, SquireDravaroConfig config) {
		this.dravaroManager = dravaroManager;
		this.config = config;
	}

	private final DravaroManager dravaroManager;
	private final SquireDravaroConfig config;

	@Override
	public boolean run() {
		// Out of food, or short of the minimal starting food while the countdown to the round runs
		boolean shortOfFood = dravaroManager.getFoodCount() == 0
			|| dravaroManager.getTimer() > 0 && dravaroManager.getFoodCount() < config.minimalFoodStart();
		// Because && binds before ||, having no food leaves whatever the countdown shows, while
		// having less than the minimal start food leaves only while the countdown runs: with a
		// minimum of 3 and 2 food, it leaves at countdown 5 and stays at 0.
		if (!config.bank() || !dravaroManager.isInside() || !shortOfFood) return false;

		TileObject door = TileObjects.getNearest(EnterDinh.DINH_DOOR_ID);
		if (door == null) {
			Movement.walk(EnterDinh.DINH_DOOR_LOCATION);
			return true;
		}

		door.interact(EnterDinh.DOOR_ACTION);
		sleep(2);
		return true;
	}
}
