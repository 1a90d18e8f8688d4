package gg.normetro.dravaro.tasks;

import com.google.inject.Inject;

import dravaro.tasks.EnterDravaroAreaTask;
import dravaro.tasks.TaskContext;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

// Leaves the area through the door when banking is on and the food is gone, or short before the round.
@TaskDesc(name = "Leaving game", priority = 3, blocking = true)
public class LeaveGameTask extends Task {
    private final TaskContext state;
    private final SquireDravaroConfig config;

    @Inject
    public LeaveGameTask(TaskContext state, SquireDravaroConfig config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        // Since && binds before ||, zero food always counts, while the minimum applies only during
        // the countdown.
        boolean shortOfFood = state.getFoodCount() == 0
                || state.isBlocked() && state.getFoodCount() < config.minimalFoodStart();
        if (!config.bank() || !state.isActive() || !shortOfFood) {
            return false;
        }
        TileObject door = TileObjects.getNearest(EnterDravaroAreaTask.objectId);
        // With no door in view, it walks to the entry point and uses the door on a later run.
        if (null == door) {
            Movement.walk(EnterDravaroAreaTask.entryPoint);
            return true;
        }
        // the door's first action goes through it
        door.interact(0);
        sleep(2);
        return true;
    }
}
