/*
 * Eats the first stack of the configured food when boosted hitpoints are at or below the eat-at
 * setting, then sleeps two ticks. It returns false and does nothing when hitpoints are higher or
 * none of that food is carried.
 */
package gg.normetro.dravaro.tasks.inside;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(
	name = "Eating food",
	priority = 6,
	blocking = true
)
public class EatFood extends Task {

	@Inject
	public EatFood(SquireDravaroConfig config) {
		this.config = config;
	}

	private final SquireDravaroConfig config;

	@Override
	public boolean run() {
		// Equal hitpoints go on to eat: with eat-at 6, hitpoints of 7 return here and hitpoints of
		// 6 eat.
		if (Static.getClient().getBoostedSkillLevel(Skill.HITPOINTS) > config.eatAtHp()) return false;

		Item food = Inventory.getFirst(config.foodId());
		if (food == null) return false;

		// The food's first action eats it
		food.interact(0);
		sleep(2);
		return true;
	}
}
