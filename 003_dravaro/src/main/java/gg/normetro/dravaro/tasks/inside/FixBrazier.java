/*
 * Interacts with a brazier near the current side's brazier stand, but only when the manager
 * reports the player inside, not chopping and not waiting, and the player is within three tiles of
 * that stand. The brazier is the object nearest the stand whose lowercased name contains one
 * stored string, that lies within three tiles of the stand and that offers another stored action.
 * After the interaction the task sleeps and returns true. A chat listener calls sleep(0) when a
 * message holds either of two other stored strings. All five strings are set once in a static
 * initializer, four by the digest-keyed cipher helper and one by the XOR helper.
 */
package gg.normetro.dravaro.tasks.inside;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;
import gg.normetro.dravaro.manager.DravaroManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
	name = "Fixing brazier",
	priority = 2,
	blocking = true
)
public class FixBrazier extends Task
{

	private static String[] strings;

	private final DravaroManager dravaroManager;

	private final SquireDravaroConfig config;

	@Override
	public boolean run()
	{
		if (!dravaroManager.isInside() || dravaroManager.isChopping() || dravaroManager.isWaiting())
		{
			return false;
		}

		var side = dravaroManager.getCurrentSide();

		var player = Players.getLocal();
		// Beyond three tiles from the stand the task gives way and returns false.
		if (side.getBrazierStand().distanceTo(player) > 3)
		{
			return false;
		}

		// The null check comes before lowercasing, and Locale.ROOT keeps the name match the same
		// in any default locale.
		var brazier = TileObjects.getNearest(side.getBrazierStand(),
			object -> object.getName() != null && object.getName().toLowerCase(Locale.ROOT)
				.contains(strings[3]) && side.getBrazierStand().distanceTo(object) <= 3 && object.hasAction(strings[4]));
		if (brazier == null)
		{
			return false;
		}

		brazier.interact(strings[0]);
		sleep(2);
		return true;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		var message = event.getMessage();
		// Either stored phrase in a chat message triggers sleep(0).
		if (message.contains(strings[1]) || message.contains(strings[2]))
		{
			sleep(0);
		}
	}

	@Inject
	public FixBrazier(DravaroManager dravaroManager, SquireDravaroConfig config)
	{
		this.dravaroManager = dravaroManager;
		this.config = config;
	}

	private static void initStrings()
	{strings = new String[5];
		strings[0] = decrypt("", "");
		strings[1] = xorDecode("", "");
		strings[2] = decrypt("", "");
		strings[3] = decrypt("", "");
		strings[4] = decrypt("", "");}

	/**
	 * The whole digest of the key becomes the secret key, unlike DropJugs' eight-byte cut. Any
	 * failure is printed, and null is returned.
	 */
	private static String decrypt(String data, String key)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
				digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(
				cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	static
	{initStrings();}

	/**
	 * Base64-decodes the data to UTF-8 text, then XORs each character with the pass character at
	 * the same index modulo the pass length. For example, five data characters against a
	 * two-character pass use pass indices 0, 1, 0, 1, 0.
	 */
	private static String xorDecode(String data, String pass)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
			StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		char[] passChars = pass.toCharArray();
		// i and j start at zero and rise together, so they always hold the same value.
		for (int i = 0, j = 0; j < data.toCharArray().length; ++j, ++i)
		{
			result.append(
				(char)(data.toCharArray()[j] ^ passChars[i % passChars.length]));
		}
		return String.valueOf(result);
	}
}
