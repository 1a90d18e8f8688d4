package dravaro.tasks;

import net.runelite.api.coords.WorldPoint;

// A side of the game, and the spot beside its brazier where the tasks work.
public enum Location {
    /**
     * The order matters: getLocation wraps to the next constant to get the other side.
     */
    EAST(new WorldPoint(1638, 3995, 0)),
    WEST(new WorldPoint(1621, 3995, 0));

    private final WorldPoint worldPoint;

    Location(WorldPoint worldPoint) {
        this.worldPoint = worldPoint;
    }

    public WorldPoint getWorldPoint() {
        return worldPoint;
    }
}
