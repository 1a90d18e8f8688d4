/*
 * Carries out the brazier side of the loop whenever the manager reports the player inside, not
 * chopping and not waiting. run() looks for an object near the current side's brazier stand whose
 * name and actions match decoded strings, walks into melee range of it, then interacts with it. A
 * feeding countdown spaces out those interactions. The countdown is raised to three when the
 * object lacks the expected action or the player shows the feeding animation, drops by one per
 * run() call, and is cleared early by onChatMessage when certain chat text appears. All strings
 * and constants come from static tables filled in the static initializer before any instance
 * exists.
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
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Burning at brazier", register = true)
public class BurnBrazier extends Task
{
    // Number of run() ticks to wait before interacting with the brazier again
    private int feeding = BurnBrazier.intTable[0];
    private final DravaroManager dravaroManager;
    private static final int FLETCHING_ANIMATION;
    /**
     * Decoded strings: the brazier's required action, the interact action, two chat fragments that
     * clear the countdown, a name fragment, and the action used to filter candidates.
     */
    private static String[] stringTable;
    private final SquireDravaroConfig config;
    private static final int FEEDING_ANIMATION;
    /**
     * Constants used as indices, table sizes, animation ids and a key length; slots one, five and
     * four hold the lengths one, two and three.
     */
    private static int[] intTable;

    /**
     * Base64-decodes the data, then XORs each character with the key character at the same
     * position modulo the key length, so a three-character key repeats every third position.
     */
    private static String xorDecode(final String data, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = BurnBrazier.intTable[0];
        final char[] chars = decoded.toCharArray();
        for (int length = chars.length, i = BurnBrazier.intTable[0]; isLessThan(i, length); ++i) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            if ((0x43 ^ 0x5F ^ (0x74 ^ 0x71)) <= "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    static {
        // initIntTable runs first because the string table's size and slots, the DES key length
        // and the cipher mode all come from it; the two animation ids are copied only after.
        initIntTable();
        initStringTable();
        FEEDING_ANIMATION = BurnBrazier.intTable[3];
        FLETCHING_ANIMATION = BurnBrazier.intTable[2];
    }

    private static void initIntTable() {
        BurnBrazier.intTable = new int[10];
        BurnBrazier.intTable[0] = (0x6c ^ 0x32) & ~(0x60 ^ 0x3e);
        BurnBrazier.intTable[1] = " ".length();
        BurnBrazier.intTable[2] = -(~0x2cf4 & 0x7ff7) & (~0x18 & 0x57fa);
        BurnBrazier.intTable[3] = -(~0x1317 & 0x5f37) & (~0x20a0 & 0x6fff);
        BurnBrazier.intTable[4] = "   ".length();
        BurnBrazier.intTable[5] = "  ".length();
        BurnBrazier.intTable[6] = 0xc0 ^ 0xc4;
        BurnBrazier.intTable[7] = 0xf2 ^ 0x96 ^ (0x6e ^ 0xf);
        BurnBrazier.intTable[8] = 0xee ^ 0xa3 ^ (0x5d ^ 0x16);
        BurnBrazier.intTable[9] = 0x7a ^ 0x49 ^ (0x3e ^ 5);
    }

    /**
     * The digest of the key is cut or padded to intTable[9] bytes; the mode intTable[5] is two,
     * which is Cipher.DECRYPT_MODE, and any exception is printed and yields null.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BurnBrazier.intTable[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BurnBrazier.intTable[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Inject
    public BurnBrazier(final SquireDravaroConfig config, final DravaroManager dravaroManager) {
        this.config = config;
        this.dravaroManager = dravaroManager;
    }
    
    @Subscribe
    public void onChatMessage(final ChatMessage chatMessage) {
        final String message = chatMessage.getMessage();
        // Either chat fragment in the message clears the countdown at once, so the next run() that
        // reaches the countdown check interacts without waiting.
        if (!isZero(message.contains(BurnBrazier.stringTable[BurnBrazier.intTable[5]]) ? 1 : 0) || isNonZero(message.contains(BurnBrazier.stringTable[BurnBrazier.intTable[4]]) ? 1 : 0)) {
            this.feeding = BurnBrazier.intTable[0];
        }
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    @Override
    public boolean run() {
        // Requires chopping to be false, the opposite of BrumaChop's gate, along with inside and
        // not waiting; any other state returns false.
        if (isNonZero(this.dravaroManager.isInside() ? 1 : 0) && isZero(this.dravaroManager.isChopping() ? 1 : 0) && !isNonZero(this.dravaroManager.isWaiting() ? 1 : 0)) {
            final Player local = Players.getLocal();
            final DravaroSide currentSide = this.dravaroManager.getCurrentSide();
            // Candidates need a non-null name containing the fragment after lower-casing with
            // Locale.ROOT, must offer the filter action, and must lie within three tiles of the
            // brazier stand; an object four tiles away is rejected even if its name matches.
            final TileObject tileObject = TileObjects.getNearest(currentSide.getBrazierStand(), object -> {
                int found;
                if (isNotNull(object.getName()) && isNonZero(object.getName().toLowerCase(Locale.ROOT).contains(BurnBrazier.stringTable[BurnBrazier.intTable[6]]) ? 1 : 0)) {
                    final String[] actions = new String[BurnBrazier.intTable[1]];
                    actions[BurnBrazier.intTable[0]] = BurnBrazier.stringTable[BurnBrazier.intTable[7]];
                    if (isNonZero(object.hasAction(actions) ? 1 : 0) && isLessOrEqual(currentSide.getBrazierStand().distanceTo(object), BurnBrazier.intTable[4])) {
                        found = BurnBrazier.intTable[1];
                        if (-"   ".length() >= 0) {
                            return ((0x6b ^ 0x1c ^ (0x6b ^ 0x39)) & (30 + 118 - 3 + 39 ^ 141 + 50 - 155 + 121 ^ -" ".length()) & 1) != 0;
                        }
                        return (found & 1) != 0;
                    }
                }
                found = BurnBrazier.intTable[0];
                return (found & 1) != 0;
            });
            // A missing object or a moving player ends the call with false, so a walk under way is
            // not interrupted by a new order.
            if (!isNotNull(tileObject) || isNonZero(local.isMoving() ? 1 : 0)) {
                return BurnBrazier.intTable[0] != 0;
            }
            // The cast assumes the match is a GameObject; any other TileObject kind throws
            // ClassCastException here.
            final GameObject gameObject = (GameObject)tileObject;
            // Melee distance from the object's world area, not the exact stand tile, decides
            // whether a walk is needed.
            if (isZero(gameObject.getWorldArea().isInMeleeDistance(local.getWorldLocation()) ? 1 : 0)) {
                Movement.walk(currentSide.getBrazierStand());
                return BurnBrazier.intTable[1] != 0;
            }
            // While the fletching animation plays, the call returns false without interacting.
            if (isEqual(Players.getLocal().getAnimation(), FLETCHING_ANIMATION)) {
                return BurnBrazier.intTable[0] != 0;
            }
            final String[] actions = new String[BurnBrazier.intTable[1]];
            actions[BurnBrazier.intTable[0]] = BurnBrazier.stringTable[BurnBrazier.intTable[0]];
            // A missing action or an ongoing feeding animation resets the countdown to three and
            // clicks nothing; for example, after feeding ends, three idle calls only count down
            // (three to zero) and the fourth interacts.
            if (!isNonZero(gameObject.hasAction(actions) ? 1 : 0) || isEqual(Players.getLocal().getAnimation(), FEEDING_ANIMATION)) {
                this.feeding = BurnBrazier.intTable[4];
                return BurnBrazier.intTable[0] != 0;
            }
            // Each counted-down call returns true even though no action is issued.
            if (isPositive(this.feeding)) {
                this.feeding -= BurnBrazier.intTable[1];
                return BurnBrazier.intTable[1] != 0;
            }
            // Reached only with the countdown at zero and a still player within melee distance of
            // an object offering the expected action.
            gameObject.interact(BurnBrazier.stringTable[BurnBrazier.intTable[1]]);
            return BurnBrazier.intTable[1] != 0;
        }
        else {
            return BurnBrazier.intTable[0] != 0;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    /**
     * Hashes the key and uses the whole digest as the secret key, decrypting with mode
     * intTable[5]; a failure prints the trace and returns null.
     */
    private static String decryptAes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(BurnBrazier.intTable[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Each slot is filled once from one of the three decoders; a decoder failure leaves its slot
     * null.
     */
    private static void initStringTable() {
        BurnBrazier.stringTable = new String[BurnBrazier.intTable[8]];
        BurnBrazier.stringTable[BurnBrazier.intTable[0]] = decryptDes("", "");
        BurnBrazier.stringTable[BurnBrazier.intTable[1]] = decryptAes("", "");
        BurnBrazier.stringTable[BurnBrazier.intTable[5]] = xorDecode("", "");
        BurnBrazier.stringTable[BurnBrazier.intTable[4]] = decryptAes("", "");
        BurnBrazier.stringTable[BurnBrazier.intTable[6]] = decryptDes("", "");
        BurnBrazier.stringTable[BurnBrazier.intTable[7]] = xorDecode("", "");
    }
}
