package gg.normetro.dravaro;

import net.runelite.api.coords.WorldPoint;

// A side of the game: where its roots are chopped, and where its brazier is tended.
public enum DravaroSide
{
    /**
     * The order matters: a temporary swap takes the next constant by ordinal, so EAST and WEST
     * swap with each other.
     */
    EAST(new WorldPoint(1638, 3988, 0), new WorldPoint(1638, 3995, 0)),
    WEST(new WorldPoint(1621, 3988, 0), new WorldPoint(1621, 3995, 0));

    private final WorldPoint treeStand;
    private final WorldPoint brazierStand;

    DravaroSide(WorldPoint treeStand, WorldPoint brazierStand) {
        this.treeStand = treeStand;
        this.brazierStand = brazierStand;
    }

    public WorldPoint getTreeStand() {
        return treeStand;
    }

    public WorldPoint getBrazierStand() {
        return brazierStand;
    }
}
