/*
 * Withdraws the configured inventory setup while the bank is open, acting only when banking is
 * enabled and the current inventory differs from the setup held by the manager; run returns
 * whatever the withdrawal call reports.
 */
package gg.normetro.dravaro.tasks.bank;

import com.google.inject.Inject;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;
import gg.normetro.dravaro.manager.DravaroManager;

import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Handle banking", priority = 10, blocking = true)
public class BankHandling extends Task {

    // Dependencies
    private final DravaroManager dravaroManager;
    private final SquireDravaroConfig config;

    @Override
    public boolean run() {

        // Only act when banking is enabled and the bank is open
        if (!config.bank()) return false; else if (!Bank.isOpen()) return false;

        // Guard if inventory is matching
        InventorySetup setup = dravaroManager.getSetup();
        if (setup.matchesInventory()) return false;

        // Withdraw items from bank
        return setup.withdraw();
    }

    @Inject
    public BankHandling(SquireDravaroConfig config, DravaroManager dravaroManager) {
        this.config = config;
        this.dravaroManager = dravaroManager;
    }
}
