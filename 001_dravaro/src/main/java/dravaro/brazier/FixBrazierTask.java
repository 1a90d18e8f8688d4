package dravaro.brazier;

import com.google.inject.Inject;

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

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
	name = "Fixing brazier",
	priority = 2,
	blocking = true
)
public class FixBrazierTask extends Task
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
		intConstants = new int[7];
		intConstants[0] = (0x5 ^ 0x16) & ~(0x5 ^ 0x16);
		intConstants[1] = "   ".length();
		intConstants[2] = " ".length() << " ".length();
		intConstants[3] = " ".length();
		intConstants[4] = " ".length() << "  ".length();
		intConstants[5] = (0x5C ^ 0x4B) & ~(0x61 ^ 0x73);
		intConstants[6] = 0x35 ^ 0x3D;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[5]];
		stringConstants[intConstants[0]] = decryptDesDigest("", "");
		stringConstants[intConstants[3]] = decryptDes("", "");
		stringConstants[intConstants[2]] = xorDecode("", "");
		stringConstants[intConstants[1]] = decryptDesDigest("", "");
		stringConstants[intConstants[4]] = decryptDes("", "");
	}

	// decrypts an obfuscated string constant with a DES key derived from a digest of the key text
	private static String decryptDes(String encrypted, String key) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("");
			final byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]);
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

	// decrypts an obfuscated string constant using the whole digest of the key text as key
	private static String decryptDesDigest(String encrypted, String key) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("");
			final byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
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

	@Inject
	public FixBrazierTask(DravaroContext context, SquireDravaroConfig config)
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

		final Anchor anchor = context.getAnchor();
		final Player player = Players.getLocal();
		if (anchor.getLocation().distanceTo(player) > intConstants[1])
		{
			return false;
		}

		final TileObject brazier = TileObjects.getNearest(anchor.getLocation(), t -> {
			if (isNull(t.getName()))
				return  intConstants[0] != 0;
			if (!t.getName().toLowerCase(Locale.ROOT).contains(stringConstants[intConstants[1]]))
				return  intConstants[0] != 0;
			if (anchor.getLocation().distanceTo(t) > intConstants[1])
				return  intConstants[0] != 0;
			if (!t.hasAction(stringConstants[intConstants[4]]))
				return  intConstants[0] != 0;
			return  intConstants[3] != 0;
		});

		if (isNull(brazier))
		{
			return false;
		}

		brazier.interact(stringConstants[intConstants[0]]);
		sleep(intConstants[2]);
		return true;
	}

	@Subscribe
	public void onChatMessage(ChatMessage e)
	{
		String msg = e.getMessage();
		if (!msg.contains(stringConstants[intConstants[3]]) && !msg.contains(stringConstants[intConstants[2]]))
			return;

		sleep(intConstants[0]);
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

}
