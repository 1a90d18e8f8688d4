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

// Leaves the area through the door when the food is gone and banking is on.
@TaskDesc(name = "Leaving game", priority = 3, blocking = true)
public class DravaroTask extends Task {
    private final TaskContext state;
    private final SquireDravaroConfig config;

    @Inject
    public DravaroTask(TaskContext state, SquireDravaroConfig config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.bank() || !state.isActive() || state.getFoodCount() > 0) {
            return false;
        }
        TileObject door = TileObjects.getNearest(EnterDravaroAreaTask.walkDistance);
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
