package gg.normetro.dravaro.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.dravaro.SquireDravaro;
import gg.normetro.dravaro.SquireDravaroConfig;
import gg.normetro.dravaro.manager.DravaroManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class DravaroInfoBox extends OverlayPanel
{

    private final TaskManager taskManager;

    private final SquireDravaroConfig config;

    private final DravaroManager dravaroManager;

    @Inject
    public DravaroInfoBox(SquireDravaroConfig config, SquireDravaro plugin, DravaroManager dravaroManager) {
        this.config = config;
        this.taskManager = plugin.getManager();
        this.dravaroManager = dravaroManager;
        setPosition(OverlayPosition.ABOVE_CHATBOX_RIGHT);
        setLayer(OverlayLayer.ALWAYS_ON_TOP);
        setPriority(OverlayPriority.MED);
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXorString(String base64Encoded, String key) {
        String encodedString = new String(Base64.getDecoder().decode(base64Encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedMessage = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = CONSTANTS[1];
        char[] encodedChars = encodedString.toCharArray();
        int encodedLength = encodedChars.length;
        int encodedIndex = CONSTANTS[1];

        while (isLessThan(encodedIndex, encodedLength)) {
            char currentChar = encodedChars[encodedIndex];
            char decodedChar = (char) (currentChar ^ keyChars[keyIndex % keyChars.length]);
            decryptedMessage.append(decodedChar);
            keyIndex++;
            encodedIndex++;
        }

        return String.valueOf(decryptedMessage);
    }


    private static String decryptString(String encryptedData, String encryptionKey) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(encryptionKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(CONSTANTS[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    // The DES key is the first 8 bytes of the digest of the given key.
    private static String decryptDesString(String encryptedString, String decryptionKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), CONSTANTS[11]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(CONSTANTS[5], secretKeySpec);
            return new String(desCipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static String[] labels;

    private static int[] CONSTANTS;

    static {
        initIntConstants();
        initLabels();
    }

    private static void initIntConstants() {
        CONSTANTS = new int[12];
        CONSTANTS[0] = 10;
        CONSTANTS[1] = 0;
        CONSTANTS[2] = 258;
        CONSTANTS[3] = 20;
        CONSTANTS[4] = " ".length();
        CONSTANTS[5] = 2;
        CONSTANTS[6] = 3;
        CONSTANTS[7] = 4;
        CONSTANTS[8] = 5;
        CONSTANTS[9] = 6;
        CONSTANTS[10] = 7;
        CONSTANTS[11] = 8;
    }

    private static void initLabels() {
        labels = new String[CONSTANTS[11]];
        labels[CONSTANTS[1]] = decryptString("", "");
        labels[CONSTANTS[4]] = decryptDesString("", "");
        labels[CONSTANTS[5]] = decryptString("", "");
        labels[CONSTANTS[6]] = decodeXorString("", "");
        labels[CONSTANTS[7]] = decryptString("", "");
        labels[CONSTANTS[8]] = decryptDesString("", "");
        labels[CONSTANTS[9]] = decodeXorString("", "");
        labels[CONSTANTS[10]] = decryptDesString("", "");
    }



    @Override
    public Dimension render(Graphics2D graphics) {
        panelComponent.setBorder(new Rectangle(CONSTANTS[0], CONSTANTS[0], CONSTANTS[0], CONSTANTS[0]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(labels[CONSTANTS[1]])
                .build());

        int infoboxWidth = CONSTANTS[2];
        panelComponent.setPreferredSize(new Dimension(infoboxWidth + CONSTANTS[3], CONSTANTS[1]));

        panelComponent.getChildren().add(LineComponent.builder().left(labels[CONSTANTS[4]])
                .right(labels[CONSTANTS[5]]).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labels[CONSTANTS[6]])
                .right(taskManager.getCurrentTask()).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labels[CONSTANTS[7]])
                .right(String.valueOf(dravaroManager.isInside())).build());

        if (isNonZero(dravaroManager.isInside() ? CONSTANTS[4] : CONSTANTS[1])) {
            panelComponent.getChildren().add(LineComponent.builder().left(labels[CONSTANTS[8]])
                    .right(String.valueOf(dravaroManager.getPoints())).build());
            panelComponent.getChildren().add(LineComponent.builder().left(labels[CONSTANTS[9]])
                    .right(String.format(labels[CONSTANTS[10]], dravaroManager.getFoodCount(), config.foodAmount())).build());
        }


        return super.render(graphics);
    }

}
