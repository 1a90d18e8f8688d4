/*
 * Lights the unlit brazier on the current side when the player is within three tiles of its spot
 * and a pyromancer stands within ten tiles of that spot. Runs that find no pyromancer are counted
 * in deadPyroTicks. On the tenth such run it asks TaskContext to swap sides for a while and starts
 * counting again.
 */
package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Lighting Brazier", priority = 2, blocking = true)
public class BrazierTask extends Task {
    public static final int PYROMANCER_ID = 7371;
    public static final int BRAZIER_ID = 29312;

    private final TaskContext state;
    // runs near the brazier without a pyromancer before swapping sides
    private int deadPyroTicks = 0;

    @Inject
    public BrazierTask(TaskContext state) {
        this.state = state;
    }

    @Override
    public boolean run() {
        if (!state.isActive()) {
            return false;
        }
        WorldPoint spot = state.getLocation().getWorldPoint();
        if (spot.distanceTo(Players.getLocal()) > 3) {
            return false;
        }
        NPC pyromancer = NPCs.getNearest(spot, npc -> npc.getId() == PYROMANCER_ID && npc.distanceTo(spot) <= 10);
        if (null == pyromancer) {
            // Nine empty runs raise the count from 0 to 9, and the tenth sees 9 > 8 and swaps. A
            // run with a pyromancer but no brazier, or with the player too far away, leaves the
            // count unchanged.
            if (deadPyroTicks > 8) {
                state.swapSidesTemporarily();
                deadPyroTicks = 0;
            } else {
                deadPyroTicks++;
            }
            return false;
        }
        TileObject brazier = TileObjects.getNearest(spot, obj -> obj.getId() == BRAZIER_ID && spot.distanceTo(obj) <= 3);
        if (null == brazier) {
            return false;
        }
        deadPyroTicks = 0;
        // the unlit brazier's first action lights it
        brazier.interact(0);
        sleep(2);
        return true;
    }
}
