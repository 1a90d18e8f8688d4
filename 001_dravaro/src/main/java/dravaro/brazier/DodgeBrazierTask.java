package dravaro.brazier;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
   name = "Dodging Brazier",
   priority = 2147482647,
   blocking = true
)
public class DodgeBrazierTask extends Task {
   public static final int BRAZIER_OBJECT_ID = 26690;
   private static String[] strings;
   @Inject
   protected DravaroContext context;

   static {
      initStrings();
   }

   private static String decryptBlowfish(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public boolean run() {
      if (this.context.isActive() && !this.context.isBusy() && !this.context.isWaiting()) {
         Player local = Players.getLocal();
         WorldPoint point = this.context.getAnchor().getLocation();
         if (TileObjects.getNearest(
               point,
               object -> object.getName() != null
                  && object.getName().toLowerCase(Locale.ROOT).contains(strings[0])
            ) == null) {
            return false;
         }

         TileObject nearest = TileObjects.getNearest(
            point,
            object -> object.getId() == BRAZIER_OBJECT_ID && object.getWorldX() == point.getWorldX()
         );
         if (nearest == null) {
            return false;
         }

         // Step one tile south when the object is close and north of the anchor point
         if (nearest.distanceTo(point) <= 3 && nearest.getWorldY() > point.getWorldY()) {
            WorldPoint target = point.dy(-1);
            if (local.getWorldLocation().equals(target)) {
               return true;
            }

            Movement.setDestination(target);
            return true;
         }

         return false;
      }

      return false;
   }

   private static void initStrings() {
      strings = new String[1];
      strings[0] = decryptBlowfish("", "");
   }
}
