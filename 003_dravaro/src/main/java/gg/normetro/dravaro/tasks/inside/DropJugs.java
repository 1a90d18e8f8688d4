/*
 * Interacts with the first inventory item of id 1935, using the action text held in the strings
 * table, and returns false without acting when none is held. The table is filled once, when the
 * class loads, through the DES decrypt helper.
 */
package gg.normetro.dravaro.tasks.inside;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDesc(
	name = "Dropping empty jug"
)
public class DropJugs extends Task
{

	private static String[] strings;

	/**
	 * Hashes the pass phrase, keeps the first eight digest bytes as the DES key, Base64-decodes
	 * the input and decrypts it; any exception is printed and yields null.
	 */
	private static String decrypt(String input, String passString)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			byte[] bytes = passString.getBytes(StandardCharsets.UTF_8);
			bytes = Arrays.copyOf(digest.digest(bytes), 8);
			final SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(
				cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static boolean isZero(int value)
	{return value == 0;}

	private static void initStrings()
	{strings = new String[1]; strings[0] = decrypt("", "");}

	static
	{initStrings();}

	@Override
	public boolean run()
	{
		final int empty = 1935;
		// A missing item maps to 0, so the task reports false and does nothing.
		if (isZero(Inventory.contains(empty) ? 1 : 0))
		{
			return false;
		}
		Inventory.getFirst(empty).interact(strings[0]);
		return true;
	}
}
