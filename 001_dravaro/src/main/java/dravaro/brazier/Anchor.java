package dravaro.brazier;

import net.runelite.api.coords.WorldPoint;

// A side of the game, and the spot beside its brazier where the tasks work.
public enum Anchor {
    /**
     * The order matters: getAnchor wraps to the next constant to get the other side, so EAST and
     * WEST swap with each other.
     */
    EAST(new WorldPoint(1638, 3995, 0)),
    WEST(new WorldPoint(1621, 3995, 0));

    private final WorldPoint location;

    Anchor(WorldPoint location) {
        this.location = location;
    }

    public WorldPoint getLocation() {
        return location;
    }
}
