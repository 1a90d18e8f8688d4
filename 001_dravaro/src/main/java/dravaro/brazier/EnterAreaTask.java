/*
 * Walks to and enters the area through a fixed object once the player carries the context's
 * inventory setup and the context is not yet active. The object id, a fallback walk point on plane
 * 0 and the interaction text are set up at class load from the constants table; run returns true
 * only after clicking the object.
 */
package dravaro.brazier;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Entering Dravaro Area", priority = 1)
public class EnterAreaTask extends Task {
    private final SquireDravaroConfig config;
    private static int[] constants;
    private final DravaroContext context;
    public static final WorldPoint entryPoint;
    private static String[] strings;
    public static final int objectId;

    static {
        // initStrings sizes its array from constants, so the int table must be filled first.
        initIntConstants();
        initStrings();
        objectId = constants[2];
        entryPoint = new WorldPoint(constants[4], constants[5], constants[0]);
    }

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String decodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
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

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    @Inject
    public EnterAreaTask(DravaroContext context, SquireDravaroConfig config) {
        this.context = context;
        this.config = config;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initIntConstants() {
        constants = new int[6];
        // constants[0] is 0 (0x0c & ~0x0c) and serves as false and as index 0; constants[1] is 1
        // and constants[3] is 2.
        constants[0] = (0x49 ^ 0x45) & ~(0x3a ^ 0x36);
        constants[1] = " ".length();
        constants[2] = -(~0x3a8c & 0x3ede) & (~0x924 & 0x7fff);
        constants[3] = "  ".length();
        constants[4] = -(108 + 78 - 108 + 83) & (~0x1000 & 0x16fe);
        constants[5] = -(~0x18 & 0x709d) & (~0 & 0x7fff);
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decodeString("", "");
    }

    @Override
    public boolean run() {
        if (isZero(config.bank() ? 1 : 0)) {
            return constants[0] != 0;
        }
        // An open text-input prompt is closed on every pass that gets past the bank check, whether
        // or not the area is entered.
        if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
            Dialog.close();
        }
        // Entry is attempted only when the movement helper says walking is allowed and the context
        // has not gone active.
        if (isNonZero(Movement.shouldWalk() ? 1 : 0) && !isNonZero(this.context.isActive() ? 1 : 0)) {
            // Without the full setup the task returns false without moving, so the player never
            // enters unstocked.
            if (isZero(this.context.getInventorySetup().matchesInventory() ? 1 : 0)) {
                return constants[0] != 0;
            }
            int[] ids = new int[constants[1]];
            ids[constants[0]] = objectId;
            TileObject nearestTileObject = TileObjects.getNearest(ids);
            // No entry object found: walk toward entryPoint, pause with sleep(1) and report false.
            if (isNull(nearestTileObject)) {
                Movement.walk(entryPoint);
                this.sleep(constants[1]);
                return constants[0] != 0;
            }
            // Clicking the object with strings[0] is the only path returning true; sleep(2)
            // follows the click.
            nearestTileObject.interact(strings[constants[0]]);
            this.sleep(constants[3]);
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }
}
