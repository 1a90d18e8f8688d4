/*
 * Gets the bank open when banking is enabled, the bank is closed, the context is not active and
 * the inventory does not yet match the setup. Optionally it first opens one crate from the
 * inventory per call, then clicks the nearest bank object if it can be interacted with, else walks
 * toward a fixed point on plane 0. Each click returns true; a walk or any skipped case returns
 * false.
 */
package dravaro.brazier;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Opening bank", blocking = true, priority = 5)
public class OpenBankTask extends Task {
    private final SquireDravaroConfig config;
    private static String[] strings;
    private final DravaroContext context;
    private static final int objectId;
    private static int[] constants;

    static {
        // initStrings and objectId read constants, so the int table is built first.
        initIntConstants();
        initStrings();
        objectId = constants[5];
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decodeString("", "");
        // constants[3] is 1, so the two strings fill slots 0 and 1 of the two-slot array.
        strings[constants[3]] = decryptAes("", "");
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // Decrypts Base64 input with a key derived from a digest of the given key string
    private static String decryptAes(String string, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(""
                    ).digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[1] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Inject
    public OpenBankTask(DravaroContext context, SquireDravaroConfig config) {
        this.context = context;
        this.config = config;
    }

    private static void initIntConstants() {
        constants = new int[8];
        // Both masked halves come from 0x30, giving 0x30 & ~0x30, so constants[0] is 0;
        // constants[1] is 2 and constants[3] is 1, and they serve as sizes, indexes and sleep
        // lengths.
        constants[0] = (36 + 58 - 81 + 114 ^ (0xc7 ^ 0x88)) & (0xd0 ^ 0xb0 ^ (0xce ^ 0x9e) ^ -" ".length());
        constants[1] = "  ".length();
        constants[2] = -(~0x5a48 & 0x7f69) & (~0xa00 & 0x7fff);
        constants[3] = " ".length();
        constants[4] = ~0xa42 & 0x6b76;
        constants[5] = -(~0x6098 & 0x6dff) & (~0 & 0x7fef);
        constants[6] = ~0x6884 & 0x6ee7;
        constants[7] = -(~0x6aa & 0x16be) & (~0x4004 & 0x5f7f);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @Override
    public boolean run() {
        if (isZero(this.config.bank() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isZero(Bank.isOpen() ? 1 : 0) && !isNonZero(this.context.isActive() ? 1 : 0)) {
            // An inventory that already matches the setup needs no bank, so nothing is done.
            if (isNonZero(this.context.getInventorySetup().matchesInventory() ? 1 : 0)) {
                return constants[0] != 0;
            }
            // With crate opening on, one item matching either of the two ids in constants[2] and
            // constants[4] is opened per call, before any bank work.
            if (isNonZero(this.config.openCrates() ? 1 : 0)) {
                int[] ids = new int[constants[1]];
                ids[constants[0]] = constants[2];
                ids[constants[3]] = constants[4];
                Item item = Inventory.getFirst(ids);
                if (isNotNull(item)) {
                    item.interact(strings[constants[0]]);
                    return constants[3] != 0;
                }
            }
            int[] ids = new int[constants[3]];
            ids[constants[0]] = objectId;
            TileObject bankObject = TileObjects.getNearest(ids);
            // The bank object is clicked only when found and reachable for interaction; sleep(2)
            // then follows.
            if (isNotNull(bankObject) && !isZero(Reachable.isInteractable(bankObject) ? 1 : 0)) {
                bankObject.interact(strings[constants[3]]);
                this.sleep(constants[1]);
                return constants[3] != 0;
            }
            // Walks toward the point built from constants[6] and constants[7] when no usable bank
            // object is near, returning false.
            Movement.walkTo(new WorldPoint(constants[6], constants[7], constants[0]));
            return constants[0] != 0;
        }
        return constants[0] != 0;
    }

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String decodeString(String string, String key) {
        string = new String(Base64.getDecoder()
                .decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i start together at 0, so char i is XORed with key char i modulo the key
        // length.
        int keyIndex = constants[0];
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            char ch = chars[i];
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(result);
    }
}
