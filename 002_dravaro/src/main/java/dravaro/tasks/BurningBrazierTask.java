package dravaro.tasks;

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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Burning at brazier",
		register = true
)
public class BurningBrazierTask extends Task
{
	private final TaskContext context;
	
	private final SquireDravaroConfig config;
	
	private static int[] intConstants;
	
	private int burnCounter = BurningBrazierTask.intConstants[0];
	
	static
	{
		initIntConstants();
		initStringConstants();
	}
	
	private static String[] stringConstants;
	private static final int idleAnimation = intConstants[4];
	private static final int burningAnimation = intConstants[2];
	
	private static boolean isZero(int x)
	{
		return x == 0;
	}
	
	private static boolean isNonZero(int x)
	{
		return x != 0;
	}
	
	private static boolean isNotNull(Object object)
	{
		return object != null;
	}
	
	@Subscribe
	public void onChatMessage(ChatMessage msg)
	{
		String message = msg.getMessage();
		if (isNonZero(message.contains(stringConstants[intConstants[6]]) ? 1 : 0) || isNonZero(message.contains(stringConstants[intConstants[5]]) ? 1 : 0))
		{
			burnCounter = intConstants[0];
		}
	}
	
	private static void initIntConstants()
	{
		intConstants = new int[11];
		intConstants[0] = (0x8 ^ 0x4E ^ (0x21 ^ 0x76)) & (0x19 ^ 0x39 ^ (0xF4 ^ 0xC5) ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = ~0x621C & 0x66FC;
		intConstants[3] = -(~0xD2 & 0x2FFB) & (~0 & 0x7FFF);
		intConstants[4] = ~0x6C22 & 0x6F62;
		intConstants[5] = "   ".length();
		intConstants[6] = "  ".length();
		intConstants[7] = 0x90 ^ 0x94;
		intConstants[8] = 144 + 106 - 113 + 13 ^ 98 + 38 - 96 + 107;
		intConstants[9] = 168 + 95 - 76 + 1 ^ 182 + 80 - 164 + 88;
		intConstants[10] = 0x28 ^ 0x3F ^ (2 ^ 0x1D);
	}
	
	private static void initStringConstants()
	{
		stringConstants = new String[intConstants[9]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[1]] = decryptFullKey("", "");
		stringConstants[intConstants[6]] = decryptFullKey("", "");
		stringConstants[intConstants[5]] = decryptDes("", "");
		stringConstants[intConstants[7]] = decryptDes("", "");
		stringConstants[intConstants[8]] = decryptDes("", "");
	}
	
	// Base64-decodes the input and decrypts it with a DES key taken from a digest of the given key
	private static String decryptDes(String input, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[6], keySpec);
			byte[] originalBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(originalBytes), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	private static String decryptFullKey(String input, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[6], keySpec);
			byte[] originalBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(originalBytes), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isPositive(int x)
	{
		return x > 0;
	}
	
	private static boolean isLessOrEqual(int left, int right)
	{
		return left <= right;
	}
	
	private static boolean isEqual(int left, int right)
	{
		return left == right;
	}
	
	@Override
	public boolean run()
	{
		if (isZero(context.isActive() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isNonZero(context.isAway() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isNonZero(context.isBlocked() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		Player local = Players.getLocal();
		
		Location target = context.getLocation();
		
		TileObject brazier = TileObjects.getNearest(target.getWorldPoint(), object -> isNotNull(object.getName())
				&& isNonZero(object.getName().toLowerCase(Locale.ROOT).contains(stringConstants[intConstants[7]]) ? 1 : 0)
				&& isNonZero(object.hasAction(stringConstants[intConstants[8]]) ? 1 : 0)
				&& isLessOrEqual(target.getWorldPoint().distanceTo(object), intConstants[5]));
		
		if (isNotNull(brazier))
		{
			if (isNonZero(local.isMoving() ? 1 : 0))
			{
				return intConstants[0] != 0;
			}
			
			GameObject brazierActual = (GameObject) brazier;
			if (isZero(brazierActual.getWorldArea().isInMeleeDistance(local.getWorldLocation()) ? 1 : 0))
			{
				Movement.walk(target.getWorldPoint());
				return intConstants[1] != 0;
			}
			
			if (isEqual(Players.getLocal().getAnimation(), burningAnimation))
			{
				int[] logs = new int[intConstants[1]];
				logs[intConstants[0]] = intConstants[3];
				if (isNonZero(Inventory.contains(logs) ? 1 : 0))
				{
					return intConstants[0] != 0;
				}
			}
			
			if (isZero(brazierActual.hasAction(stringConstants[intConstants[0]]) ? 1 : 0) || isEqual(Players.getLocal().getAnimation(), idleAnimation))
			{
				burnCounter = intConstants[5];
				
				return intConstants[0] != 0;
			}
			else
			{
				if (isPositive(burnCounter))
				{
					burnCounter -= intConstants[1];
					return intConstants[1] != 0;
				}
				
				brazierActual.interact(stringConstants[intConstants[1]]);
				return intConstants[1] != 0;
			}
		}
		
		return intConstants[0] != 0;
	}
	
	@Inject
	public BurningBrazierTask(SquireDravaroConfig config, TaskContext context)
	{
		this.config = config;
		this.context = context;
	}
}
