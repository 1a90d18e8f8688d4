package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
		name = "Entering Dravaro Area",
		priority = 1
)
public class EnterDravaroAreaTask extends Task
{
	private static int[] intConstants;
	
	static
	{
		initIntConstants();
		initStringConstants();
	}
	
	private static String[] stringConstants;
	
	public static final int objectId = intConstants[2];
	
	public static final WorldPoint entryPoint = new WorldPoint(intConstants[4], intConstants[5], intConstants[0]);
	
	private final TaskContext context;
	
	private final SquireDravaroConfig config;
	
	@Inject
	public EnterDravaroAreaTask(TaskContext context, SquireDravaroConfig config)
	{
		this.context = context;
		this.config = config;
	}
	
	private static void initStringConstants()
	{
		stringConstants = new String[intConstants[1]];
		stringConstants[intConstants[0]] = decrypt("", "gyunZ");
	}
	
	private static boolean isZero(int x)
	{
		return x == 0;
	}
	
	private static boolean isNonZero(int x)
	{
		return x != 0;
	}
	
	private static boolean isNull(Object object)
	{
		return object == null;
	}
	
	// Base64-decodes the input and decrypts it with a Blowfish key derived from a digest of the given key
	private static String decrypt(String input, String key)
	{
		try
		{
			SecretKeySpec blowfishKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[3], blowfishKey);
			byte[] originalBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(originalBytes), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	public boolean run()
	{
		if (isZero(config.bank() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0))
		{
			Dialog.close();
		}
		
		if (isZero(Movement.shouldWalk() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isNonZero(context.isActive() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isZero(context.getInventorySetup().matchesInventory() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		int[] entrances = new int[intConstants[1]];
		entrances[intConstants[0]] = objectId;
		
		TileObject entrance = TileObjects.getNearest(entrances);
		if (isNull(entrance))
		{
			Movement.walk(entryPoint);
			sleep(intConstants[1]);
			return intConstants[0] != 0;
		}
		
		entrance.interact(stringConstants[intConstants[0]]);
		sleep(intConstants[3]);
		return intConstants[1] != 0;
	}
	
	private static void initIntConstants()
	{
		intConstants = new int[6];
		intConstants[0] = (0xEA ^ 0xB9) & ~(0xA ^ 0x59);
		intConstants[1] = " ".length();
		intConstants[2] = -(~0x88D & 0xDFF) & (~0 & 0x77FB);
		intConstants[3] = "  ".length();
		intConstants[4] = ~0x3921 & 0x3F7F;
		intConstants[5] = ~0x1084 & 0x1FFF;
	}
}
