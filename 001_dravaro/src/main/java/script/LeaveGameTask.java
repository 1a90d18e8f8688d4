/*
 * Sends the player out of the game through the nearest door object when banking is on, the player
 * is in the game region and food is short. When no door object is loaded, it walks toward the
 * entry point first.
 */
package script;

import com.google.inject.Inject;

import dravaro.brazier.DravaroContext;
import dravaro.brazier.EnterAreaTask;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Leaving game", priority = 3, blocking = true)
public class LeaveGameTask extends Task {
    private final SquireDravaroConfig config;
    private final DravaroContext context;

    @Inject
    public LeaveGameTask(SquireDravaroConfig config, DravaroContext context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public boolean run() {
        // Out of food, or short of the minimal starting food while the countdown to the round runs
        boolean shortOfFood = context.getFoodCount() == 0
                || context.getResourceCount() > 0 && context.getFoodCount() < config.minimalFoodStart();
        // All three conditions must hold, so with banking off the task never acts, whatever the
        // food count; && binds tighter than || in shortOfFood.
        if (!config.bank() || !context.isActive() || !shortOfFood) {
            return false;
        }
        TileObject door = TileObjects.getNearest(EnterAreaTask.objectId);
        // Without a loaded door object it walks to EnterAreaTask.entryPoint and returns true, so a
        // later run can find the door from there.
        if (door == null) {
            Movement.walk(EnterAreaTask.entryPoint);
            return true;
        }
        // The door's first action goes through it
        door.interact(0);
        sleep(2);
        return true;
    }
}
