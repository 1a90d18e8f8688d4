/*
 * Reads the boosted hitpoints level and the first inventory item with the configured food id. It
 * returns false when the level is above the threshold or no such item is carried, and returns true
 * after using the food and calling sleep(2).
 */
package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

// Eats the configured food at or below the configured hitpoints.
@TaskDesc(name = "Eating food", priority = 6, blocking = true)
public class EatFoodTask extends Task {
    private final SquireDravaroConfig config;

    @Inject
    public EatFoodTask(SquireDravaroConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (Static.getClient().getBoostedSkillLevel(Skill.HITPOINTS) > config.eatAtHp()) {
            return false;
        }
        Item food = Inventory.getFirst(config.foodId());
        if (null == food) {
            return false;
        }
        // the food's first action eats it
        food.interact(0);
        sleep(2);
        return true;
    }
}
