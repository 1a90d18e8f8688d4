package dravaro.brazier;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
   name = "Dodging snowfall damage",
   priority = 5,
   blocking = true
)
public class DodgeSnowfallTask extends Task {
   private final DravaroContext context;
   private final List<WorldPoint> snowfallPoints = new ArrayList<>();

   @Inject
   public DodgeSnowfallTask(DravaroContext context) {
      this.context = context;
   }

   @Override
   public boolean run() {
      WorldPoint playerLocation = Players.getLocal().getWorldLocation();
      Client client = Static.getClient();
      this.snowfallPoints.clear();
      Iterator<GraphicsObject> iterator = client.getGraphicsObjects().iterator();

      while (iterator.hasNext()) {
         GraphicsObject graphicsObject = iterator.next();
         if (graphicsObject != null) {
            // Only the snowfall graphics object is tracked
            if (graphicsObject.getId() != 502) {
               continue;
            }

            LocalPoint localPoint = graphicsObject.getLocation();
            if (localPoint == null) {
               continue;
            }

            WorldPoint worldPoint = WorldPoint.fromLocal(client, localPoint);
            this.snowfallPoints.add(worldPoint);
         }
      }

      if (!this.snowfallPoints.contains(playerLocation)) {
         return this.snowfallPoints.contains(this.context.getAnchor().getLocation());
      } else {
         WorldPoint candidate = playerLocation.dy(-1);
         int steps = 0;

         while (this.snowfallPoints.contains(candidate) && steps < 5) {
            candidate = candidate.dy(-1);
            steps++;
         }

         Movement.walk(candidate);
         return true;
      }
   }

   public List<WorldPoint> getSnowfallPoints() {
      return this.snowfallPoints;
   }
}
