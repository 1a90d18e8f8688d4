package gg.normetro.dravaro.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.dravaro.SquireDravaro;
import gg.normetro.dravaro.SquireDravaroConfig;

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

import dravaro.brazier.DravaroContext;

public class DravaroInfoBox extends OverlayPanel {
    private static final String[] strings = new String[8];

    static {
        // Entries 0-3 are DES-encrypted, 4-7 are XOR-encoded
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = decrypt("", "");
        strings[3] = decrypt("", "");
        strings[4] = decodeXor("", "");
        strings[5] = decodeXor("", "");
        strings[6] = decodeXor("", "");
        strings[7] = decodeXor("", "");
    }

    private final SquireDravaro plugin;
    private final TaskManager taskManager;
    private final DravaroContext state;
    private final SquireDravaroConfig config;

    @Inject
    public DravaroInfoBox(final SquireDravaro plugin, final SquireDravaroConfig config, final SquireDravaro dravaro, final DravaroContext state) {
        this.plugin = plugin;
        this.config = config;
        this.taskManager = dravaro.getManager();
        this.state = state;

        setPosition(OverlayPosition.ABOVE_CHATBOX_RIGHT);
        setLayer(OverlayLayer.ALWAYS_ON_TOP);
        setPriority(OverlayPriority.MED);
    }

    @Override
    public Dimension render(final Graphics2D graphics) {
        if (plugin.isPaintDisabled()) {
            return null;
        }

        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));

        panelComponent.getChildren().add(
                TitleComponent.builder()
                        .color(ColorScheme.BRAND_ORANGE)
                        .text(strings[0])
                        .build()
        );

        final int width = 258;
        panelComponent.setPreferredSize(new Dimension(width + 20, 0));

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[1])
                .right(strings[2])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[3])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[4])
                .right(String.valueOf(state.isActive()))
                .build());

        if (state.isActive()) {
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[5])
                    .right(String.valueOf(state.getPoints()))
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[6])
                    .right(String.format(strings[7], state.getFoodCount(), config.foodAmount()))
                    .build());
        }

        return super.render(graphics);
    }

    private static String decrypt(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), 8);

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] encodedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(final String string, final String key) {
        StringBuilder output = new StringBuilder();

        String decoded = new String(Base64.getDecoder()
                .decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        int j = 0;
        for (int i = 0; i < decoded.length(); i++) {
            if (j == key.length()) {
                j = 0;
            }
            output.append((char) (decoded.charAt(i) ^ key.toCharArray()[j]));
            j++;
        }
        return String.valueOf(output);
    }
}
