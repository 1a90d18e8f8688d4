/*
 * Each call of run invokes a menu action on the first inventory item with id ints[2] while one is
 * present. The action name comes from strings at index ints[1]. Both arrays are set in static
 * blocks when the class loads.
 */
package dravaro.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping empty jug")
public class DropEmptyJugTask extends Task {
    // [0] unused, [1] start index, [2] empty jug item id
    private static int[] ints;

    private static String[] strings;

    @Override
    public boolean run() {
        // Returning false when no such item exists means getFirst below is only reached when one
        // is present.
        if (!Inventory.contains(ints(ints[2]))) {
            return false;
        }
        Inventory.getFirst(ints(ints[2])).interact(strings[ints[1]]);
        return true;
    }

    private static int[] ints(int... ints) {
        return ints;
    }

    private static String decodeString(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Key cycling starts at ints[1], so with ints[1] = 0 char i uses key[i % key.length].
        int keyIndex = ints[1];
        for (char c : string.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    static {
        // This block must stay above the strings block, because decodeString reads ints[1] while
        // that block runs.
        ints = ints(1, 0, 1935);
    }

    static {
        strings = strings(decodeString("", ""));
    }

    private static String[] strings(String... strings) {
        return strings;
    }
}
