/*
 * Carries out one chopping step for each run() call. When the manager reports the player inside,
 * in chopping mode and not waiting, it finds the nearest matching object around the current side's
 * tree stand. An idle player is walked to that stand; once there, the tree is given an interact
 * order. The object name and the action come from a string table that the static initializer
 * builds from an int table, so both tables exist before any run() call.
 */
package gg.normetro.dravaro.tasks.inside;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;
import gg.normetro.dravaro.DravaroSide;
import gg.normetro.dravaro.manager.DravaroManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Chopping bruma tree")
public class BrumaChop extends Task
{
    /**
     * Small constants that serve as array indices, table sizes and the cipher mode; slots one to
     * three hold the lengths one, two and three.
     */
    private static int[] intTable;
    public static final String BRUMA_ROOTS;
    /**
     * Three decoded strings: the first is the object name searched for, the second the interact
     * action, the third is copied into BRUMA_ROOTS.
     */
    private static String[] stringTable;
    private final DravaroManager dravaroManager;
    private final SquireDravaroConfig config;

    private static boolean isZero(int i) {
        return i == 0;
    }

    static {
        // The int table must be filled first, because initStringTable sizes its array and picks
        // its slots from it, and BRUMA_ROOTS reads a slot only after both tables are built.
        initIntTable();
        initStringTable();
        BRUMA_ROOTS = stringTable[intTable[2]];
    }

    @Inject
    public BrumaChop(SquireDravaroConfig config, DravaroManager dravaroManager)
    {
        this.config = config;
        this.dravaroManager = dravaroManager;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initIntTable() {
        intTable = new int[5];
        intTable[0] = (0xb0 ^ 0xa0 ^ (1 ^ 0x33)) & (84 + 127 - 146 + 95 ^ 118 + 43 - 115 + 84 ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 0x3b ^ 0x33 ^ (0x42 ^ 0x14) & ~(0x4a ^ 0x1c);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Hashes the key, uses the whole digest as the secret key, Base64-decodes the data and
     * decrypts it; the mode argument is two, which is Cipher.DECRYPT_MODE, and any exception is
     * printed and turns into a null result, leaving a null string table slot.
     */
    private static String decryptAes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(BrumaChop.intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        BrumaChop.stringTable = new String[BrumaChop.intTable[3]];
        BrumaChop.stringTable[BrumaChop.intTable[0]] = decryptAes("", "");
        BrumaChop.stringTable[BrumaChop.intTable[1]] = decryptDes("", "");
        BrumaChop.stringTable[BrumaChop.intTable[2]] = decryptAes("", "");
    }

    /**
     * Same flow as decryptAes but with DES, where Arrays.copyOf cuts or pads the digest to the
     * length held in intTable[4] before the key is built.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BrumaChop.intTable[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BrumaChop.intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public boolean run()
    {
        // All three manager flags must line up (inside, chopping, not waiting); any other state
        // returns false without touching the game.
        if (isNonZero(dravaroManager.isInside() ? 1 : 0) &&
                isNonZero(dravaroManager.isChopping() ? 1 : 0) &&
                !isNonZero(dravaroManager.isWaiting() ? 1 : 0))
        {
            DravaroSide side = dravaroManager.getCurrentSide();
            WorldPoint treeStand = side.getTreeStand();
            // getNearest takes names as an array, so a one-element array holding the searched name
            // is built.
            final String[] names = new String[BrumaChop.intTable[1]];
            names[BrumaChop.intTable[0]] = BrumaChop.stringTable[BrumaChop.intTable[0]];
            TileObject tree = TileObjects.getNearest(treeStand, names);

            // No matching object near the stand means nothing to do on this call, so the result is
            // false.
            if (isNull(tree))
            {
                return BrumaChop.intTable[0] != 0;
            }

            Player player = Players.getLocal();

            // Only an idle player, neither animating nor moving, gets a new order; while an
            // animation or a walk is under way the call returns false and issues nothing.
            if (isZero(player.isAnimating() ? 1 : 0) &&
                    !isNonZero(player.isMoving() ? 1 : 0))
            {
                // Exact tile equality with the tree stand is required: one tile off still triggers
                // a walk and a true result, and the tree is clicked only on a later call once the
                // player stands there.
                if (isZero(player.getWorldLocation().equals(side.getTreeStand()) ? 1 : 0))
                {
                    Movement.walk(side.getTreeStand());
                    return BrumaChop.intTable[1] != 0;
                }

                tree.interact(BrumaChop.stringTable[BrumaChop.intTable[1]]);
                return BrumaChop.intTable[1] != 0;
            }

            return BrumaChop.intTable[0] != 0;
        }

        return BrumaChop.intTable[0] != 0;
    }
}
