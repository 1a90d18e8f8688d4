package dravaro.brazier;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
	name = "Fletching Logs",
	priority = 1,
	blocking = true,
	register = true
)
public class FletchLogsTask extends Task
{
	private final DravaroContext context;
	private final SquireDravaroConfig config;
	private static int[] intConstants;
	private static String[] stringConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants() {
		intConstants = new int[10];
		intConstants[0] = (0x6A ^ 0x7D) & ~(0x6A ^ 0x7D);
		intConstants[1] = " ".length();
		intConstants[2] = -(~0x31E2 & 0x33EB) & (~0x2820 & 0x7AFF);
		intConstants[3] = -(~0x2298 & 0x769B) & (~0xA08 & 0x5FFE);
		intConstants[4] = 0x61 ^ 0x6B;
		intConstants[5] = ~0x2400 & 0x74D8;
		intConstants[6] = "  ".length();
		intConstants[7] = -(~0x3680 & 0x7689) & (~0x2C00 & 0x6FBA);
		intConstants[8] = -(~0x5411 & 0x7F31) & (~0x1000 & 0x3FFF);
		intConstants[9] = " ".length() << "   ".length();
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[6]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[1]] = xorDecode("", "");
	}

	// decrypts an obfuscated string constant with a DES key derived from a digest of the key text
	private static String decryptDes(String encrypted, String key) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("");
			final byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]);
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

	// decodes a Base64 string and XORs it with the repeating key characters
	private static String xorDecode(String data, String key) {
		String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = intConstants[0];
		char[] charArray;
		for (int length = (charArray = decoded.toCharArray()).length, i = intConstants[0]; i < length; ++i) {
			final char c = charArray[i];
			sb.append((char)(c ^ keyChars[j++ % keyChars.length]));
		}
		return String.valueOf(sb);
	}

	private int idleTicks;

	@Inject
	public FletchLogsTask(DravaroContext context, SquireDravaroConfig config)
	{
		this.context = context;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!context.isActive())
		{
			return false;
		}

		if (context.isBusy())
		{
			return false;
		}

		if (context.isWaiting())
		{
			return false;
		}

		final int logs = Inventory.getCount(BRUMA_ROOT);

		// skip when the points plus the carried roots already reach the threshold
		if (!config.fletch() || context.getPoints() >= (intConstants[3] - (logs * intConstants[4])))
		{
			return false;
		}

		final int kindlings = Inventory.getCount(BRUMA_KINDLING);

		// skip when roots plus kindling already exceed the required amount
		if (logs + kindlings > context.getRequiredKindling())
		{
			return false;
		}


		final Player player = Players.getLocal();
		// skip when away from the anchor and standing still
		if (context.getAnchor().getLocation().distanceTo(player) > intConstants[6]
				&& player.isMoving() == false)
		{
			return false;
		}

		final Item knife = Inventory.getFirst(KNIFE);
		final Item log = Inventory.getFirst(BRUMA_ROOT);
		if (isNull(knife) || isNull(log))
		{
			return false;
		}

		// check if we need to apply our fletch spam cooldown
		if (Players.getLocal().getAnimation() == FLETCH_ANIMATION)
		{
			if (idleTicks-- >= intConstants[0]) {
				return false;
			}
		}

		log.useOn(knife);
		idleTicks = intConstants[6];

		context.markFletching();
		return true;
	}

	@Subscribe
	public void onChatMessage(ChatMessage e)
	{
		String msg = e.getMessage();
		if (!msg.contains(stringConstants[intConstants[0]]) && !msg.contains(stringConstants[intConstants[1]]))
			return;

		idleTicks = intConstants[0];
	}

	private static final int FLETCH_ANIMATION = intConstants[8];
	private static final int BRUMA_ROOT = intConstants[2];
	private static final int BRUMA_KINDLING = intConstants[5];
	private static final int KNIFE = intConstants[7];

	private static boolean isNull(final Object o) {
		return o == null;
	}

}
