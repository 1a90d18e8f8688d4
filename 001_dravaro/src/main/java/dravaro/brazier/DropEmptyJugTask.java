package dravaro.brazier;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping empty jug")
public class DropEmptyJugTask extends Task {

    @Override
    public boolean run() {
        if (!Inventory.contains(EMPTY_JUG))
            return false;

        Inventory.getFirst(EMPTY_JUG).interact(stringConstants[intConstants[1]]);
        return true;
    }
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static final int EMPTY_JUG = intConstants[2];

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = " ".length();
        intConstants[1] = (0x53 ^ 0x4D) & ~(0x53 ^ 0x4D);
        intConstants[2] = -(~0xF6E & 0x7F6F) & (~0x830 & 0x7FBF);
        intConstants[3] = 0xB4 ^ 0xBC;
        intConstants[4] = " ".length() << " ".length();
    }

    // decrypts an obfuscated string constant with a DES key derived from a digest of the key text
    private static String decryptDes(String encrypted, String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("");
            final byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]);
            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            final byte[] result = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[0]];
        stringConstants[intConstants[1]] = decryptDes("", "");
    }

}
