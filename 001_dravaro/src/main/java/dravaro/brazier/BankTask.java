/*
 * Withdraws the inventory setup held in the shared context while the bank is open and banking is
 * enabled in config. Every guard exits with false, so only the result of withdraw can make run
 * return true.
 */
package dravaro.brazier;

import com.google.inject.Inject;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Handle banking", blocking = true, priority = 10)
public class BankTask extends Task {
    private static int[] flags;
    private final SquireDravaroConfig config;
    private final DravaroContext context;

    static {
        initFlags();
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    // The masked expression always evaluates to 0
    private static void initFlags() {
        flags = new int[1];
        flags[0] = (0x1c ^ 0x12 ^ (0x14 ^ 0x2f)) & (0x4e ^ 0x12 ^ (0xd9 ^ 0xb0) ^ -" ".length());
    }

    @Inject
    public BankTask(SquireDravaroConfig config, DravaroContext context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public boolean run() {
        // Each guard returns flags[0] != 0, which is false: banking switched off, bank closed, or
        // the inventory already matching the setup.
        if (isZero(config.bank() ? 1 : 0)) {
            return flags[0] != 0;
        }
        if (isZero(Bank.isOpen() ? 1 : 0)) {
            return flags[0] != 0;
        }
        InventorySetup setup = this.context.getInventorySetup();
        if (isNonZero(setup.matchesInventory() ? 1 : 0)) {
            return flags[0] != 0;
        }
        // Here banking is on, the bank is open and the inventory differs from the setup.
        return setup.withdraw();
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
