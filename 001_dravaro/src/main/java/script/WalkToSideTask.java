/*
 * Walks the player to the current side's spot from getAnchor, which is the configured side or the
 * swapped one. It acts only when the player is in the game, standing still and more than NEAR
 * tiles away.
 */
package script;

import com.google.inject.Inject;

import dravaro.brazier.DravaroContext;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to side")
public class WalkToSideTask extends Task {
    private static final int NEAR = 3;
    private final DravaroContext context;

    @Inject
    public WalkToSideTask(DravaroContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        Player player = Players.getLocal();
        if (!context.isActive() || player.isMoving()) {
            return false;
        }
        WorldPoint spot = context.getAnchor().getLocation();
        // distanceTo takes the larger of the x and y gaps on one plane. A player at 1634,3995 is 4
        // from 1638,3995 and walks; at 1635,3995 the gap is 3 and the player stays.
        if (spot.distanceTo(player) <= NEAR) {
            return false;
        }
        Movement.walk(spot);
        return true;
    }
}
