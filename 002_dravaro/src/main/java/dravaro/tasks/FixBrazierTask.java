/*
 * Interacts with a nearby matching object when the player is close to the shared context location.
 * run needs the TaskContext to be active, not away and not blocked, and the player within 3 tiles
 * of the location. It then picks the nearest object whose lowercased name contains strings[1],
 * that lies within 3 tiles of the location and offers action strings[4]. It invokes strings[0] on
 * that object. The subscriber onChatMessage calls sleep(0) when a message contains strings[2] or
 * strings[3].
 */
package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Fixing brazier", priority = 2, blocking = true)
public class FixBrazierTask extends Task {

    private final SquireDravaroConfig config;
    private final TaskContext state;

    @Inject
    public FixBrazierTask(TaskContext state, SquireDravaroConfig config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!state.isActive() || state.isAway() || state.isBlocked()) return false;
        Location location = state.getLocation();
        Player local = Players.getLocal();
        // Checking the player's distance first skips the object search when the player is away
        // from the location.
        if (location.getWorldPoint().distanceTo(local) > 3) return false;
        TileObject brazier = TileObjects.getNearest(location.getWorldPoint(),
                obj -> null != obj.getName()
                        && obj.getName().toLowerCase(Locale.ROOT).contains(strings[1])
                        && location.getWorldPoint().distanceTo(obj) <= 3
                        && obj.hasAction(strings[4]));
        if (null == brazier) return false;
        brazier.interact(strings[0]);
        // run returns true after interacting and calling sleep(2), so each call issues the action
        // at most once.
        sleep(2);
        return true;
    }

    @Subscribe
    public void onChatMessage(ChatMessage e) {
        String message = e.getMessage();
        if (message.contains(strings[3])
                || message.contains(strings[2])) {
            sleep(0);
        }
    }

    /**
     * The key is hashed with the named digest to build the key spec, and the Base64-decoded input
     * is decrypted to UTF-8 text. Any exception is printed and gives null, and a null strings[1]
     * would make the contains check in run throw a NullPointerException.
     */
    private static String decryptString(String string, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The input is Base64-decoded, then each char i is XORed with key[i % key.length].
     */
    private static String decodeString(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : string.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    private static String[] strings(String... strings) {
        return strings;
    }

    private static String[] strings;

    static {
        // Order matters here: run reads indices 0, 1 and 4, and onChatMessage reads 2 and 3.
        strings = strings(decryptString("", ""), decryptString("", ""), decodeString("", ""), decodeString("", ""), decodeString("", ""));
    }
}
