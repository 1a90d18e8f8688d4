/*
 * Fletches bruma roots with a knife during the burning phase and outside the countdown, when the
 * fletch option is on and the carried roots leave the points short of 500. The player must be
 * within two tiles of the current spot or already moving. It then uses a root on the knife, with a
 * wait tied to FLETCHING_ANIMATION on the local player.
 */
package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Fletching Logs", priority = 1, blocking = true)
public class FletchTask extends Task {
    private static final int FLETCHING_ANIMATION = 1248;

    private final TaskContext state;
    private final SquireDravaroConfig config;

    @Inject
    public FletchTask(TaskContext state, SquireDravaroConfig config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!state.isActive() || state.isAway() || state.isBlocked()) {
            return false;
        }
        int roots = Inventory.getCount(ItemID.BRUMA_ROOT);
        // skip once the carried roots, at 10 points each, already reach 500 points
        if (!config.fletch() || state.getStatus() >= 500 - roots * 10) {
            return false;
        }
        Player local = Players.getLocal();
        // Only a player who is both more than two tiles away and standing still is turned back; a
        // moving player passes at any distance.
        if (state.getLocation().getWorldPoint().distanceTo(local) > 2 && !local.isMoving()) {
            return false;
        }
        Item root = Inventory.getFirst(ItemID.BRUMA_ROOT);
        Item knife = Inventory.getFirst(ItemID.KNIFE);
        if (null == root || null == knife) {
            return false;
        }
        root.useOn(knife);
        sleepWhile(2, () -> Players.getLocal().getAnimation() == FLETCHING_ANIMATION);
        return true;
    }
}
