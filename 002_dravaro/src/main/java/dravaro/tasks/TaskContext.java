/*
 * Supplies the tasks with the game region check, the points and countdown varbits, food counts and
 * the inventory setup. It holds the phase and side state they share, and @Singleton makes the
 * injector hand every task this one instance. The chopping phase is updated only when isAway is
 * called. swapSidesTemporarily sets the swap counter, onGameTick lowers it each game tick, and
 * getLocation reads it.
 */
package dravaro.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.api.InventorySetup;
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
public class TaskContext {
    public static final int GAME_REGION = 6462;
    public static final int POINTS_VARBIT = 11001;
    public static final int COUNTDOWN_VARBIT = 11002;
    /**
     * Swap length in ticks; onGameTick removes one per tick, floored at zero.
     */
    private static final int SWAP_TICKS = 50;

    private final SquireDravaroConfig config;
    /**
     * Starts in the chopping phase until isAway sees a full inventory.
     */
    private boolean chopping = true;
    private int swapTicks;

    @Inject
    public TaskContext(SquireDravaroConfig config) {
        this.config = config;
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        swapTicks = Math.max(0, swapTicks - 1);
    }

    public boolean isActive() {
        return Players.getLocal().getWorldLocation().getRegionID() == GAME_REGION;
    }

    // Away chopping until the inventory is full, then burning until no roots or kindling are left
    public boolean isAway() {
        // Between the two ends the flag keeps its value, so a half-full inventory with roots left
        // stays in whichever phase it was in.
        if (Inventory.isFull()) {
            chopping = false;
        } else if (!Inventory.contains(ItemID.BRUMA_ROOT, ItemID.BRUMA_KINDLING)) {
            chopping = true;
        }
        return chopping;
    }

    // Held while the countdown to the round runs
    public boolean isBlocked() {
        return Static.getClient().getVarbitValue(COUNTDOWN_VARBIT) > 0;
    }

    public Location getLocation() {
        Location side = config.side();
        // EAST (0) swaps to WEST (1), and WEST to (1 + 1) % 2 = 0, which is EAST.
        return swapTicks > 0 ? Location.values()[(side.ordinal() + 1) % Location.values().length] : side;
    }

    public void swapSidesTemporarily() {
        swapTicks = SWAP_TICKS;
    }

    public int getStatus() {
        return Static.getClient().getVarbitValue(POINTS_VARBIT);
    }

    public int getFoodCount() {
        return Inventory.getCount(config.foodId());
    }

    public InventorySetup getInventorySetup() {
        // Insertion order is kept, with the food last. A food id equal to a tool id replaces that
        // entry's count.
        Map<Integer, Integer> items = new LinkedHashMap<>();
        items.put(ItemID.TINDERBOX, 1);
        items.put(ItemID.HAMMER, 1);
        if (config.fletch()) {
            items.put(ItemID.KNIFE, 1);
        }
        items.put(config.foodId(), config.foodAmount());
        return new InventorySetup(items);
    }
}
