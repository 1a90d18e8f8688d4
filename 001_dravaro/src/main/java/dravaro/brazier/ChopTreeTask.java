/*
 * Clicks the nearest tree named by strings[0], searching from an anchor spot kept in the shared
 * context, and walks back to that anchor first when the player has drifted off it. The names and
 * action text are built once at class load, and run returns true only after it has issued a walk
 * or an interaction.
 */
package dravaro.brazier;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
public class ChopTreeTask extends Task {
    private final SquireDravaroConfig config;
    public static final String treeName;
    private final DravaroContext context;
    private static String[] strings;
    private static int[] constants;

    static {
        // initStrings sizes and indexes its array through constants, and treeName reads a strings
        // slot, so the int table must be filled first.
        initIntConstants();
        initStrings();
        treeName = strings[constants[3]];
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptAes("", "");
        strings[constants[1]] = decodeString("", "");
        strings[constants[3]] = decodeString("", "");
    }

    /**
     * Indexes used throughout: constants[0] is 0, [1] is 1, [3] is 2 and [4] is 3, which sizes
     * strings to three slots; constants[2] is 0xa4 ^ 0xbd, i.e. 25, the run-energy threshold.
     */
    private static void initIntConstants() {
        constants = new int[5];
        constants[0] = (0xe3 ^ 0xbb) & ~(0xd3 ^ 0x8b);
        constants[1] = " ".length();
        constants[2] = 0xa4 ^ 0xbd;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
    }

    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Override
    public boolean run() {
        // Acts only when the context is active and busy and not waiting; any other state returns
        // false without touching the game.
        if (isNonZero(this.context.isActive() ? 1 : 0) && isNonZero(this.context.isBusy() ? 1 : 0) && !isNonZero(this.context.isWaiting() ? 1 : 0)) {
            Anchor anchor = this.context.getAnchor();
            WorldPoint location = anchor.getLocation();
            String[] names = new String[constants[1]];
            names[constants[0]] = strings[constants[0]];
            TileObject tree = TileObjects.getNearest(location, names);
            if (isNull(tree)) {
                return constants[0] != 0;
            }
            Player player = Players.getLocal();
            // An animating or moving player is left alone and run returns false, so a chop already
            // in progress is not interrupted.
            if (isZero(player.isAnimating() ? 1 : 0) && !isNonZero(player.isMoving() ? 1 : 0)) {
                // Turn run back on once enough energy has regenerated
                if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), constants[2])) {
                    Movement.toggleRun();
                }
                // Walking to the anchor comes before chopping; the tree is clicked only once the
                // player stands exactly on the anchor tile, and both branches return true.
                if (isZero(player.getWorldLocation().equals(anchor.getLocation()) ? 1 : 0)) {
                    Movement.walk(anchor.getLocation());
                    return constants[1] != 0;
                }
                tree.interact(strings[constants[1]]);
                return constants[1] != 0;
            }
            return constants[0] != 0;
        }
        return constants[0] != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @Inject
    public ChopTreeTask(SquireDravaroConfig config, DravaroContext context) {
        this.config = config;
        this.context = context;
    }

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String decodeString(String string, String key) {
        string = new String(Base64.getDecoder()
                .decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i both start at 0 and rise together, so the key is applied cyclically: with
        // a three-char key, chars 0 to 4 use key chars 0, 1, 2, 0, 1.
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

    // Decrypts Base64 input with a key derived from a digest of the given key string
    private static String decryptAes(String string, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(""
                    ).digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[3] is 2, the Cipher.DECRYPT_MODE value; the key bytes are the digest of
            // the key string.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
