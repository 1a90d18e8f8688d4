/*
 * Chops bruma roots during the chopping phase and outside the countdown. It first walks onto the
 * current side's spot, then uses the roots object nearest that spot. It stays idle without roots,
 * or while the player animates or moves, so an ongoing chop or walk is not restarted.
 */
package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Chopping bruma tree")
public class CutRootsTask extends Task {
    public static final int BRUMA_ROOTS_ID = 29311;

    private final TaskContext state;

    @Inject
    public CutRootsTask(TaskContext state) {
        this.state = state;
    }

    @Override
    public boolean run() {
        if (!state.isActive() || !state.isAway() || state.isBlocked()) {
            return false;
        }
        WorldPoint spot = state.getLocation().getWorldPoint();
        TileObject roots = TileObjects.getNearest(spot, obj -> obj.getId() == BRUMA_ROOTS_ID);
        Player local = Players.getLocal();
        if (null == roots || local.isAnimating() || local.isMoving()) {
            return false;
        }
        // The player must stand exactly on the spot tile; being one tile off already causes
        // another walk.
        if (!local.getWorldLocation().equals(spot)) {
            Movement.walk(spot);
            return true;
        }
        // the roots' first action chops them
        roots.interact(0);
        return true;
    }
}
