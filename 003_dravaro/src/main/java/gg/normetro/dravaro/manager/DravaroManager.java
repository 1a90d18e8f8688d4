package gg.normetro.dravaro.manager;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.api.InventorySetup;
import gg.normetro.dravaro.DravaroSide;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.ItemID;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

// Reads the game for the tasks and the info box, and tracks the phase and the side they work on.
@Singleton
public class DravaroManager
{
    /**
     * The player's region id must equal this. For the tree stand at 1638,3988 it is (1638>>6)<<8 |
     * 3988>>6 = 25*256 + 62 = 6462.
     */
    public static final int GAME_REGION = 6462;
    public static final int POINTS_VARBIT = 11001;
    public static final int COUNTDOWN_VARBIT = 11002;
    private static final int SWAP_TICKS = 50;
    // Ticks to hold after an action began, so that nothing interrupts it before it animates
    private static final int ACTION_HOLD_TICKS = 2;

    private final SquireDravaroConfig config;
    /**
     * Starts in the chopping phase. Only isChopping changes it, and the phase holds between calls.
     */
    private boolean chopping = true;
    private int swapTicks;
    private int holdTicks;

    @Inject
    public DravaroManager(SquireDravaroConfig config) {
        this.config = config;
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        // Both counters stop at zero, so zero means nothing is pending.
        swapTicks = Math.max(0, swapTicks - 1);
        holdTicks = Math.max(0, holdTicks - 1);
    }

    public boolean isInside() {
        return Players.getLocal().getWorldLocation().getRegionID() == GAME_REGION;
    }

    // Chop until the inventory is full, then burn until no roots or kindling are left
    public boolean isChopping() {
        // With an inventory neither full nor free of roots and kindling, the last phase holds. A
        // partly burnt load keeps burning.
        if (Inventory.isFull()) {
            chopping = false;
        } else if (!Inventory.contains(ItemID.BRUMA_ROOT, ItemID.BRUMA_KINDLING)) {
            chopping = true;
        }
        return chopping;
    }

    public boolean isWaiting() {
        // Either a running countdown or an unfinished action hold is enough to wait.
        return getTimer() > 0 || holdTicks > 0;
    }

    public DravaroSide getCurrentSide() {
        // Maps the configured side by constant name. The config's side must use the same names as
        // DravaroSide, or valueOf throws.
        DravaroSide side = DravaroSide.valueOf(config.side().name());
        // During a swap the next side by ordinal is used: EAST gives WEST, and WEST wraps round to
        // EAST.
        return swapTicks > 0 ? DravaroSide.values()[(side.ordinal() + 1) % DravaroSide.values().length] : side;
    }

    public void swapSidesTemporarily() {
        // Calling again restarts the full 50 ticks rather than adding to what is left.
        swapTicks = SWAP_TICKS;
    }

    // Back to the configured side; says whether the side changed
    public boolean resetSide() {
        // True only if a swap was still running. One that already counted down reports no change.
        boolean swapped = swapTicks > 0;
        swapTicks = 0;
        return swapped;
    }

    public int getTimer() {
        return Static.getClient().getVarbitValue(COUNTDOWN_VARBIT);
    }

    public int getPoints() {
        return Static.getClient().getVarbitValue(POINTS_VARBIT);
    }

    public int getFoodCount() {
        return Inventory.getCount(config.foodId());
    }

    public void action() {
        // Restarts the hold at two ticks from now rather than adding to it.
        holdTicks = ACTION_HOLD_TICKS;
    }

    public InventorySetup getSetup() {
        // A LinkedHashMap keeps insertion order: tinderbox, hammer, knife if fletching, then food.
        Map<Integer, Integer> items = new LinkedHashMap<>();
        items.put(ItemID.TINDERBOX, 1);
        items.put(ItemID.HAMMER, 1);
        if (config.fletch()) {
            items.put(ItemID.KNIFE, 1);
        }
        // If foodId equals an earlier key, put replaces that amount instead of adding to it.
        items.put(config.foodId(), config.foodAmount());
        return new InventorySetup(items);
    }
}
