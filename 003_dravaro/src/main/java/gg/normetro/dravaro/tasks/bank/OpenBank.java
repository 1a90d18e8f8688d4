/*
 * Opens the bank chest when banking is enabled, the bank is closed, the character is outside the
 * area and the inventory does not yet match the manager's setup. If the nearest chest is missing
 * or cannot be interacted with, it walks toward a fixed point and reports false. Once it
 * interacts, it reports true and leaves the withdrawal to the task that acts while the bank is
 * open.
 */
package gg.normetro.dravaro.tasks.bank;

import com.google.inject.Inject;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;
import gg.normetro.dravaro.manager.DravaroManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Opening bank", priority = 5, blocking = true)
public class OpenBank extends Task {

    // Constants
    private static final int DRAVARO_CHEST_ID = 29321;
    /**
     * This is decrypted once at class load and is null if decryption throws.
     */
    private static final String CHEST_ACTION = decrypt("nGp9ZY4RTrg=", "kvmXe");

    // Dependencies
    private final DravaroManager dravaroManager;
    private final SquireDravaroConfig config;

    @Override
    public boolean run() {
        // Only act when banking is enabled and the bank is still closed
        if (!config.bank()) return false;
        else if (Bank.isOpen()) return false;

        // Nothing to do while inside the Dravaro area
        else if (dravaroManager.isInside()) {
            return false;
        }

        // Check inventory
        InventorySetup setup = dravaroManager.getSetup();
        // Skipping when the inventory already matches stops the bank from being reopened after
        // withdrawal, when the door task takes over.
        if (setup.matchesInventory()) {
            return false;
        }

        // Attempt to find chest to interact
        TileObject chest = TileObjects.getNearest(DRAVARO_CHEST_ID);
        // A missing or out-of-reach chest both lead to walking toward a fixed point near it, and
        // the method returns false without interacting.
        if (chest == null || !Reachable.isInteractable(chest)) {
            Movement.walkTo(new WorldPoint(1635, 3944, 0));
            return false;
        }

        // Open bank
        chest.interact(CHEST_ACTION);
        sleep(2);
        return true;
    }

    @Inject
    public OpenBank(DravaroManager dravaroManager, SquireDravaroConfig config) {
        this.dravaroManager = dravaroManager;
        this.config = config;

    }

    // Decodes a Base64 DES-encrypted string using the MD5 digest of the key
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
