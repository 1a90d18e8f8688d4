/*
 * A prioritised, blocking task that keeps the local player at the current anchor and lights a
 * brazier there, once a specific NPC is found near that anchor. The static block fills `constants`
 * first and then `decodedStrings`, which depends on it. `run` and `onChatMessage` read both
 * arrays, and `run` also counts `attempts` across calls. `run` first sends a player holding at
 * least four resources to `tryHandleResources` or back to the anchor. Otherwise it checks for the
 * NPC, advancing to the next anchor after repeated misses, then interacts with a matching nearby
 * object.
 */
package dravaro.brazier;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Lighting Brazier", priority = 2, blocking = true, register = true)
public class LightBrazierTask extends Task {
    private final DravaroContext dravaro;
    public final static int pyromancerId;
    private final SquireDravaroConfig config;

    private static String[] decodedStrings;


    /**
     * Consecutive checks near the anchor that found no matching NPC. Reset to zero on a brazier
     * interaction or an anchor change.
     */
    private int attempts = 0;

    /**
     * Small ints built by arithmetic in `initConstants`: slot 0 is 0, 1 is 4, 2 is 1, 3 is 3, 4 is
     * 8, 5 is 10, 6 is 2, 8 is 5. `constants[2] != 0` reads as true and `constants[0] != 0` as
     * false.
     */
    private static int[] constants;

    static {
        initConstants();

        // Must run after `initConstants`, since the array size and every slot index come from
        // `constants`.
        initStrings();

        pyromancerId = constants[7];
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    private static boolean isLessOrEqual(int left, int right) {
        return left <= right;
    }

    @Inject
    public LightBrazierTask(DravaroContext dravaro, SquireDravaroConfig config) {
        this.dravaro = dravaro;
        this.config = config;
    }

    @Override
    public boolean run() {

        if (isZero(dravaro.isActive() ? 1 : 0)) {
            return constants[0] != 0;
        }

        Anchor anchor = dravaro.getAnchor();

        Player player = Players.getLocal();

        // With four or more resources, handling them takes precedence over the brazier.
        if (isGreaterOrEqual(dravaro.getResourceCount(), constants[1])) {
            if (isNonZero(dravaro.tryHandleResources() ? 1 : 0)) {
                return constants[2] != 0;
            }
            // Walks only when the player is idle and at least 3 tiles away. At exactly 3 tiles it
            // still walks, while the non-resource check below allows up to 3.
            if (isZero(player.isMoving() ? 1 : 0) && !isLessThan(anchor.getLocation().distanceTo(player), constants[3])) {
                Movement.walk(anchor.getLocation());
                return constants[2] != 0;
            }
            return constants[0] != 0;
        }

        if (isGreaterThan(anchor.getLocation().distanceTo(player), constants[3])) {
            return constants[0] != 0;
        }

        // Matches only the NPC with `pyromancerId` standing within 10 tiles of the anchor.
        NPC npc = NPCs.getNearest(anchor.getLocation(), n ->
                (isEqual(n.getId(), pyromancerId) && isLessOrEqual(n.distanceTo(anchor.getLocation()), constants[5])) ? constants[2] != 0 : constants[0] != 0);

        if (isNull(npc)) {
            // After too many failed checks near the spot, move on to the next anchor
            if (isGreaterThan(attempts, constants[4])) {
                dravaro.nextAnchor();
                attempts = constants[0];
                return constants[0] != 0;
            }
            // Misses count only while the player is strictly under 10 tiles from the anchor, so
            // time spent walking does not use up attempts.
            if (isLessThan(anchor.getLocation().distanceTo(Players.getLocal()), constants[5])) {
                attempts += constants[2];
            }
            return constants[0] != 0;
        }


        // The ternary binds last, so all four conditions together choose true. The object needs a
        // non-null name whose lower-cased form contains slot 3, the action in slot 4, and a
        // position within 3 tiles of the anchor.
        TileObject brazier = TileObjects.getNearest(anchor.getLocation(), t -> isNotNull(t.getName())
            && isNonZero(t.getName().toLowerCase(Locale.ROOT).contains(decodedStrings[constants[3]]) ? 1 : 0)
            && isNonZero(
                t.hasAction(decodedStrings[constants[1]]) ? 1 : 0) && isLessOrEqual(anchor.getLocation().distanceTo(t), constants[3]) ? constants[2] != 0 : constants[0] != 0);

        if (isNull(brazier)) {
            return constants[0] != 0;
        }

        attempts = constants[0];
        brazier.interact(decodedStrings[constants[0]]);
        // Pauses for `constants[6]`, which is 2, after interacting.
        sleep(constants[6]);

        return constants[2] != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }

    /**
     * Base64-decodes the data, then XORs each character with the key cycling by `index %
     * keyChars.length`. With a 3-char key, character 4 uses key[1]. The key must be non-empty
     * whenever the decoded data is, or the modulo throws `ArithmeticException`.
     */
    private static String xorDecode(String data, String key) {
        String adjusted = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = constants[0];

        char[] chars = adjusted.toCharArray();
        int length = chars.length;
        int i = constants[0];

        while (isLessThan(i, length)) {
          char character = chars[i];
          output.append((char) (character ^ keyChars[index % keyChars.length]));
          index++;
          i++;
        }
        return output.toString();
    }

    private static String decryptDes(String cipherText, String password) {
        try {
          MessageDigest digest = MessageDigest.getInstance("");
          byte[] input = digest.digest(password.getBytes(StandardCharsets.UTF_8));
          // `Arrays.copyOf` cuts or zero-pads the digest to 8 bytes, the DES key length.
          byte[] keyBytes = Arrays.copyOf(input, constants[4]);
          SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");

          Cipher cipher = Cipher.getInstance("DES");
          // Mode 2 equals `Cipher.DECRYPT_MODE`.
          cipher.init(constants[6], key);

          byte[] encryptedBytes = Base64.getDecoder()
              .decode(cipherText.getBytes(StandardCharsets.UTF_8));
          byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
          return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
          // Every failure is swallowed here and reported as a null result, which `initStrings`
          // stores as-is.
          e.printStackTrace();
          return null;
        }
    }

    // Uses the whole digest as the key
    private static String decryptFullKey(String cipherText, String password) {
        try {
          MessageDigest digest = MessageDigest.getInstance("");
          byte[] keyBytes = digest.digest(password.getBytes(StandardCharsets.UTF_8));
          SecretKeySpec key = new SecretKeySpec(keyBytes, "");

          Cipher cipher = Cipher.getInstance("");
          cipher.init(constants[6], key);

          byte[] encryptedBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
          byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
          return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static void initStrings() {
        // Five slots. Slot 0 is the interact action, 1 and 2 are chat substrings, 3 is the
        // object-name substring, and 4 is the required action.
        decodedStrings = new String[constants[8]];
        decodedStrings[constants[0]] = decryptDes("", "");
        decodedStrings[constants[2]] = decryptDes("", "");
        decodedStrings[constants[6]] = decryptFullKey("", "");
        decodedStrings[constants[3]] = decryptFullKey("", "");
        decodedStrings[constants[1]] = xorDecode("", "");
    }

    @Subscribe
    public void onChatMessage(ChatMessage event){
        String message = event.getMessage();

        // `!isZero` is the same test as `isNonZero`, so either substring in slot 1 or slot 2
        // triggers the `sleep(0)` call.
        if(!isZero(message.contains(decodedStrings[constants[2]]) ? 1 : 0) || isNonZero(message.contains(decodedStrings[constants[6]]) ? 1 : 0)){
            sleep(constants[0]);
        }
    }

    private static void initConstants() {
        // Nine slots, indexes 0 to 8. Every other static member reads from this array, so it must
        // exist before any of them runs.
        constants = new int[9];
        constants[0] = (0x1F ^ 85) & ~(7 ^ 77);
        constants[1] = 0x84 ^ 0x80;
        constants[2] = " ".length();
        constants[3] = "   ".length();
        constants[4] = 0xB1 ^ 0xB9;
        constants[5] = 0x30 ^ 0x3A;
        constants[6] = "  ".length();
        constants[7] = -(~0x480 & 26549) & (~0x300 & 0x7FFF);
        constants[8] = 0x90 ^ 0x95;
    }

}
