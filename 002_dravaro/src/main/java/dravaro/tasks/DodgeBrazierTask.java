/*
 * Walks the player one tile south of the shared context location when a brazier stands due north
 * of it. run first gives up unless the TaskContext is active, not away and not blocked. It then
 * needs some object near that location whose name matches strings[0], and an object with the
 * brazier id in the same column within 3 tiles. Only then does it set a walking destination. It
 * returns true when it acts or the player is already on the target tile, and false otherwise.
 */
package dravaro.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging Brazier", priority = 2147482647, blocking = true)
public class DodgeBrazierTask extends Task {

    @Inject
    protected TaskContext state;

    public static final int BRAZIER_OBJECT_ID = 26690;

    private static String[] strings;

    static {
        // strings is filled once at class load, and run reads only index 0, matching it against
        // lowercased object names.
        strings = strings(decodeString("", ""));
    }

    @Override
    public boolean run() {
        if (!state.isActive() || state.isAway() || state.isBlocked()) {
            return false;
        }
        Player local = Players.getLocal();
        WorldPoint wp = state.getLocation().getWorldPoint();
        if (null == TileObjects.getNearest(wp, obj -> null != obj.getName() && obj.getName().toLowerCase(Locale.ROOT)
                .contains(strings[0]))) {
            return false;
        }
        // The same X here plus the larger-Y test below places the brazier due north. For example,
        // wp (1620, 4000) and a brazier at (1620, 4002) passes with distance 2.
        TileObject brazier = TileObjects.getNearest(wp, obj -> obj.getId() == BRAZIER_OBJECT_ID && obj.getWorldX() == wp.getWorldX());
        if (null == brazier) {
            return false;
        } else if (brazier.distanceTo(wp) > 3 || brazier.getWorldY() <= wp.getWorldY()) {
            return false;
        }
        // step one tile south of the brazier location
        WorldPoint target = wp.dy(-1);
        if (local.getWorldLocation().equals(target)) return true;
        Movement.setDestination(target);
        return true;
    }

    /**
     * The input is Base64-decoded to UTF-8 text, then each char i is XORed with key[i %
     * key.length].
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

}
