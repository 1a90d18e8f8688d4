package gg.normetro.dravaro.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.dravaro.SquireDravaro;
import gg.normetro.dravaro.SquireDravaroConfig;
import dravaro.tasks.TaskContext;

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

public class DravaroInfoBox extends OverlayPanel {

  private final TaskManager taskManager;
  private final TaskContext state;
  private final SquireDravaro plugin;
  private final SquireDravaroConfig config;

  @Inject
  public DravaroInfoBox(
      SquireDravaro plugin,
      SquireDravaroConfig config,
      SquireDravaro dravaro,
      TaskContext state) {
    this.plugin = plugin;
    this.config = config;
    this.taskManager = dravaro.getManager();
    this.state = state;
    setPosition(OverlayPosition.ABOVE_CHATBOX_RIGHT);
    setLayer(OverlayLayer.ALWAYS_ON_TOP);
    setPriority(OverlayPriority.MED);
  }

  @Override
  public Dimension render(Graphics2D graphics) {

    if (isNonZero((plugin.isPaintDisabled() ? 1 : 0))) return null;

    panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
    panelComponent
        .getChildren()
        .add(
            TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(stringConstants[intConstants[1]])
                .build());
    // evaluates to 258
    final int width = -(~0x2a81 & 0x7efb) & (~0x2004 & 0x757f);
    panelComponent.setPreferredSize(new Dimension(width + (6 ^ 0x12), (0xc8 ^ 0x89) & ~(0xd4 ^ 0x95)));
    LineComponent lineComponent =
        LineComponent.builder().left(stringConstants[intConstants[4]]).right(stringConstants[intConstants[5]])
            .build();
    panelComponent.getChildren().add(lineComponent);
      lineComponent =
        LineComponent.builder().left(stringConstants[intConstants[6]]).right(taskManager.getCurrentTask())
            .build();
    panelComponent.getChildren().add(lineComponent);

    lineComponent =
        LineComponent.builder().left(stringConstants[intConstants[7]]).right(String.valueOf(state.isActive()))
            .build();
    panelComponent.getChildren().add(lineComponent);

    if (isNonZero((state.isActive() ? 1 :0))) {

      lineComponent =
          LineComponent.builder()
              .left(stringConstants[intConstants[8]])
              .right(String.valueOf(state.getStatus()))
              .build();
      panelComponent.getChildren().add(lineComponent);

      lineComponent =
          LineComponent.builder()
              .left(stringConstants[intConstants[9]])
              .right(
                  String.format(
                      stringConstants[intConstants[10]], state.getFoodCount(), config.foodAmount()))
              .build();
      panelComponent.getChildren().add(lineComponent);
    }

    return super.render(graphics);
  }

  private static int[] intConstants;
  private static String[] stringConstants;

  static {
    initIntConstants();
    initStringConstants();
  }

  private static void initIntConstants() {
    intConstants = new int[12];
    intConstants[0] = 0x92 ^ 0x98;
    intConstants[1] = (0xc8 ^ 0x89) & ~(0xd4 ^ 0x95);
    intConstants[2] = -(~0x2a81 & 0x7efb) & (~0x2004 & 0x757f);
    intConstants[3] = 6 ^ 0x12;
    intConstants[4] = " ".length();
    intConstants[5] = "  ".length();
    intConstants[6] = "   ".length();
    intConstants[7] = 0x94 ^ 0x90;
    intConstants[8] = 0xbc ^ 0xb9;
    intConstants[9] = 0xd5 ^ 0x91 ^ (0xc8 ^ 0x8a);
    intConstants[10] = 0x56 ^ 0x51;
    intConstants[11] = 0xba ^ 0xc6 ^ (0x5a ^ 0x2e);
  }

  // Base64-decodes the input and XORs it with the repeating key
  private static String xorDecode(String enc, String key) {
    enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder decodedBuilder = new StringBuilder();
    int keyIndex = intConstants[1];
    char[] keyChars = key.toCharArray();
    int keyCharsLen = keyChars.length;
    char[] encryptionChars = enc.toCharArray();
    final int length = encryptionChars.length;
    for (int counter = intConstants[1];
         isLessThan(counter, length);
         counter++, keyIndex++) {
      decodedBuilder.append((char) (encryptionChars[counter] ^ keyChars[keyIndex % keyCharsLen]));
    }
    return String.valueOf(decodedBuilder);
  }

  private static boolean isNonZero(int n) {
    return n != 0;
  }

  // DES decryption with a key taken from the first 8 bytes of the key's digest
  private static String decryptDes(String enc, final String skey) {
    final String algorithm = "DES";
    try {
      final byte[] messageDigestKey = MessageDigest.getInstance("")
              .digest(skey.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(messageDigestKey, intConstants[11]), algorithm);
      Cipher cipher = Cipher.getInstance(algorithm);
      cipher.init(intConstants[5], keySpec);
      byte[] encrypted = Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8));
      byte[] original = cipher.doFinal(encrypted);
      return new String(original, StandardCharsets.UTF_8);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  private static boolean isLessThan(int n, int n2) {
    return n < n2;
  }


  // Decryption with the full digest of the key as the secret key
  private static String decryptFullKey(String enc, final String skey) {
    final String algorithm = "";
    try {
      SecretKeySpec keySpec = new SecretKeySpec(
              MessageDigest.getInstance("")
                      .digest(skey.getBytes(StandardCharsets.UTF_8)), algorithm);
      Cipher cipher = Cipher.getInstance("");
      cipher.init(intConstants[5], keySpec);
      byte[] encrypted = Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8));
      byte[] original = cipher.doFinal(encrypted);
      return new String(original, StandardCharsets.UTF_8);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  private static void initStringConstants() {
    stringConstants = new String[intConstants[11]];
    stringConstants[intConstants[1]] = decryptFullKey("", "");
    stringConstants[intConstants[4]] = decryptDes("", "");
    stringConstants[intConstants[5]] = xorDecode("", "");

    stringConstants[intConstants[6]] = decryptDes("", "");
    stringConstants[intConstants[7]] = decryptDes("", "");
    stringConstants[intConstants[8]] = decryptFullKey("", "");

    stringConstants[intConstants[9]] = xorDecode("", "");
    stringConstants[intConstants[10]] = xorDecode("", "");
  }
}
