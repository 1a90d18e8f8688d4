package gg.normetro.dravaro.tasks.inside;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;
import gg.normetro.dravaro.DravaroSide;
import gg.normetro.dravaro.manager.DravaroManager;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
	name = "Fletching Logs",
	priority = 1,
	blocking = true
)
public class FletchLogs extends Task {

	@Inject
	public FletchLogs(DravaroManager dravaroManager, SquireDravaroConfig config) {
		this.dravaroManager = dravaroManager;
		this.config = config;
	}

	private static final int FLETCHING_ANIMATION = 1248;

	private final DravaroManager dravaroManager;
	private final SquireDravaroConfig config;

	@Override
	public boolean run() {
		if (isZero(dravaroManager.isInside() ? 1 : 0)) return false;
		if (isNonZero(dravaroManager.isChopping() ? 1 : 0) || isNonZero(dravaroManager.isWaiting() ? 1 : 0))
			return false;

		int roots = Inventory.getCount(ItemID.BRUMA_ROOT);

		// Skip fletching once the carried roots, at 10 points each, already reach 500 points
		if (isAtLeast(dravaroManager.getPoints(), 500 - roots * 10))
			return false;

		Player me = Players.getLocal();

		DravaroSide currentSide = dravaroManager.getCurrentSide();

		if (isGreater(currentSide.getBrazierStand().distanceTo(me), 2) && isZero(me.isMoving() ? 1 : 0))
			return false;

		Item root = Inventory.getFirst(ItemID.BRUMA_ROOT);
		Item knife = Inventory.getFirst(ItemID.KNIFE);

		if (isNull(root) || isNull(knife)) return false;

		root.useOn(knife);
		sleepWhile(2, () -> isEqual(Players.getLocal().getAnimation(), FLETCHING_ANIMATION));
		dravaroManager.action();
		return true;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isGreater(int first, int second) {
		return first > second;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isAtLeast(int first, int second) {
		return first >= second;
	}
}
