package gg.normetro.dravaro.tasks.inside;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;
import gg.normetro.dravaro.DravaroSide;
import gg.normetro.dravaro.manager.DravaroManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
	name = "Lighting Brazier",
	priority = 2,
	blocking = true,
	register = true
)
public class LightBrazier extends Task {

	// Counts runs near the brazier without a pyromancer before swapping sides
	private int deadPyroTicks = 0;
	public static final int PYROMANCER_ID = 7371;

	@Inject
	public LightBrazier(DravaroManager dravaroManager, SquireDravaroConfig config) {
		this.dravaroManager = dravaroManager;
		this.config = config;
	}

	private final DravaroManager dravaroManager;
	private final SquireDravaroConfig config;

	@Subscribe
	public void onChatMessage(ChatMessage event) {
		final String message = event.getMessage();
		if (!isZero(message.contains(strings[1]) ? 1 : 0) || isNonZero(message.contains(strings[2]) ? 1 : 0)) {
			sleep(0);
		}
	}


	@Override
	public boolean run() {
		if (isZero(dravaroManager.isInside() ? 1 : 0)) return false;

		DravaroSide side = dravaroManager.getCurrentSide();
		Player me = Players.getLocal();


		if (isAtLeast(dravaroManager.getTimer(), 4)) {
			if (isNonZero(dravaroManager.resetSide() ? 1 : 0)) return true;
			if (isZero(me.isMoving() ? 1 : 0) && !isLess(side.getBrazierStand().distanceTo(me), 3)) {
				Movement.walk(side.getBrazierStand());
				return true;
			}

			return false;
		}

		if (isGreater(side.getBrazierStand().distanceTo(me), 3)) return false;

		NPC pyromancer = NPCs.getNearest(side.getBrazierStand(),
				x -> isEqual(x.getId(), PYROMANCER_ID) && isAtMost(x.distanceTo(side.getBrazierStand()), 10));

		if (isNull(pyromancer)) {
			if (isGreater(deadPyroTicks, 8)) {
				dravaroManager.swapSidesTemporarily();
				deadPyroTicks = 0;
				return false;
			}

			if (isLess(side.getBrazierStand().distanceTo(Players.getLocal()), 10)) deadPyroTicks++;
			return false;
		}

		TileObject brazier = TileObjects.getNearest(side.getBrazierStand(),
				x -> isNotNull(x.getName())
						&& isNonZero(x.getName().toLowerCase(Locale.ROOT).contains(strings[3]) ? 1 : 0)
						&& isNonZero(x.hasAction(strings[4]) ? 1 : 0)
						&& isAtMost(side.getBrazierStand().distanceTo(x), 3));

		if (isNull(brazier)) return false;

		deadPyroTicks = 0;
		brazier.interact(strings[0]);
		sleep(2);
		return true;
	}

	private static void initStrings() {
		strings = new String[5];
		strings[0] = decodeXor("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decryptBase64("", "");
		strings[3] = decryptBase64("", "");
		strings[4] = decryptDes("", "");
	}

	static {
		initStrings();
	}

	private static String[] strings;

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isGreater(int first, int second) {
		return first > second;
	}

	private static boolean isAtMost(int first, int second) {
		return first <= second;
	}

	private static boolean isAtLeast(int first, int second) {
		return first >= second;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isLess(int first, int second) {
		return first < second;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	// Decrypts a Base64 DES ciphertext with a key derived from the digest of the given password
	private static String decryptDes(String encoded, String password) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;

		for (int i = 0; isLess(i, length); ++i) {
			char c = chars[i];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(builder);
	}

	// Decrypts a Base64 ciphertext with a key taken from the digest of the given password
	private static String decryptBase64(String encoded, String password) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
