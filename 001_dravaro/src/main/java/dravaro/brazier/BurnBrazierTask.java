package dravaro.brazier;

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
import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Burning at brazier", register = true)
public class BurnBrazierTask extends Task {
   private static final int ANIMATION_BURNING = 1248;
   private static final int ANIMATION_IDLE = 832;
   private static String[] strings;
   private final SquireDravaroConfig config;
   private final DravaroContext context;
   // Number of run cycles to wait before interacting with the brazier again
   private int interactionDelay = 0;

   static {
      initStrings();
   }

   @Inject
   public BurnBrazierTask(SquireDravaroConfig config, DravaroContext context) {
      this.config = config;
      this.context = context;
   }

   @Subscribe
   public void onChatMessage(ChatMessage event) {
      String message = event.getMessage();
      if (message.contains(strings[2]) || message.contains(strings[3])) {
         this.interactionDelay = 0;
      }
   }

   @Override
   public boolean run() {
      if (this.context.isActive() && !this.context.isBusy() && !this.context.isWaiting()) {
         Player local = Players.getLocal();
         Anchor anchor = this.context.getAnchor();
         TileObject nearest = TileObjects.getNearest(
            anchor.getLocation(),
            object -> object.getName() != null
               && object.getName().toLowerCase(Locale.ROOT).contains(strings[4])
               && object.hasAction(strings[5])
               && anchor.getLocation().distanceTo(object) <= 3
         );
         if (nearest != null && !local.isMoving()) {
            GameObject brazier = (GameObject) nearest;
            if (!brazier.getWorldArea().isInMeleeDistance(local.getWorldLocation())) {
               Movement.walk(anchor.getLocation());
               return true;
            }

            // Let the current animation continue while the item is still in the inventory
            if (Players.getLocal().getAnimation() == ANIMATION_BURNING && Inventory.contains(ItemID.BRUMA_ROOT)) {
               return false;
            }

            if (brazier.hasAction(strings[0]) && Players.getLocal().getAnimation() != ANIMATION_IDLE) {
               if (this.interactionDelay > 0) {
                  this.interactionDelay -= 1;
                  return true;
               }

               brazier.interact(strings[1]);
               return true;
            }

            this.interactionDelay = 3;
            return false;
         }

         return false;
      }

      return false;
   }

   private static void initStrings() {
      strings = new String[6];
      strings[0] = decryptDes("", "");
      strings[1] = decryptDes("", "");
      strings[2] = decryptDes("", "");
      strings[3] = decryptDes("", "");
      strings[4] = decryptDes("", "");
      strings[5] = decryptXor("", "");
   }

   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptXor(String data, String key) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] dataChars = data.toCharArray();
      int length = dataChars.length;

      for (int index = 0; index < length; index++) {
         char current = dataChars[index];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }

      return String.valueOf(builder);
   }
}
