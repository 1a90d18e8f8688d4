/*
 * Moves the character through a fixed door once banking is done, meaning the inventory matches the
 * manager's setup and the character is outside the area. When no door object is found nearby, it
 * walks toward the door's stored location and reports false. Otherwise it uses the door with an
 * action name decrypted at class load and reports true.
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
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Entering Dravaro Area", priority = 1)
public class EnterDinh extends Task {

    // Constants
    public static final WorldPoint DINH_DOOR_LOCATION = new WorldPoint(1630, 3963, 0);
    public static final int DINH_DOOR_ID = 29322;
    /**
     * This is resolved once when the class loads; if decryption fails, the value is null.
     */
    public static final String DOOR_ACTION = decrypt("Od+/dB8EGYw=", "hzKVy");

    // Dependencies
    private final DravaroManager dravaroManager;
    private final SquireDravaroConfig config;

    @Override
    public boolean run() {

        // Only act when banking is enabled
        if (!config.bank()) return false;

        // Close an open input dialog
        if (Dialog.isEnterInputOpen()) {
            Dialog.close();
        }

        // Only walk when needed and while outside the area
        if (!Movement.shouldWalk()) {
            return false;
        } else if (dravaroManager.isInside()) {
            return false;
        }

        // Check inventory
        InventorySetup setup = dravaroManager.getSetup();
        // Requiring a matching inventory keeps this task from leaving before banking has filled
        // the inventory.
        if (!setup.matchesInventory()) {
            return false;
        }

        // Get tile object
        TileObject door = TileObjects.getNearest(DINH_DOOR_ID);

        // Guard if object is null
        if (door == null) {
            Movement.walk(DINH_DOOR_LOCATION);
            sleep(1);
            return false;
        }

        // Interact with object
        door.interact(DOOR_ACTION);
        sleep(2);
        return true;
    }

    @Inject
    public EnterDinh(DravaroManager dravaroManager, SquireDravaroConfig config) {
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
