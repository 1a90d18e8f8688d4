/*
 * Rebuilds, on every run, the list of tiles where the snowfall graphic is drawn, then moves the
 * player off them. If the player stands on one, it searches south for a free tile and walks there.
 * If not, it only reports whether the context location is under snowfall. hazardTiles keeps the
 * latest scan, readable through its getter, until the next run.
 */
package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Dodging snowfall damage", priority = 5, blocking = true)
public class DodgeSnowfallTask extends Task {
    private static final int SNOWFALL_GRAPHIC_ID = 502;

    @Getter
    private final List<WorldPoint> hazardTiles = new ArrayList<>();
    private final TaskContext state;

    @Inject
    public DodgeSnowfallTask(TaskContext state) {
        this.state = state;
    }

    @Override
    public boolean run() {
        WorldPoint playerLocation = Players.getLocal().getWorldLocation();
        Client client = Static.getClient();

        // clear snowfall tiles collected on the previous run
        hazardTiles.clear();

        // Null objects, other graphic ids and objects without a local location are skipped, and
        // each remaining location becomes a world point.
        for (GraphicsObject go : client.getGraphicsObjects()) {
            if (null == go) continue;
            if (go.getId() != SNOWFALL_GRAPHIC_ID) continue;
            LocalPoint localPoint = go.getLocation();
            if (null == localPoint) continue;
            WorldPoint worldPoint = WorldPoint.fromLocal(client, localPoint);
            hazardTiles.add(worldPoint);
        }

        if (!hazardTiles.contains(playerLocation)) {
            return hazardTiles.contains(this.state.getLocation().getWorldPoint());
        }

        // The search checks at most five tiles past the first southern one. Hazards at y-1 and y-2
        // lead to walking to y-3, and after five retries it walks to y-6 even if that tile is a
        // hazard.
        WorldPoint checkTile = playerLocation.dy(-1);
        int retry = 0;
        while (hazardTiles.contains(checkTile) && retry < 5) {
            checkTile = checkTile.dy(-1);
            retry++;
        }
        Movement.walk(checkTile);
        return true;
    }
}
