package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
		name = "Opening bank",
		priority = 5,
		blocking = true
)
public class OpenBankTask extends Task
{
	private static int[] intConstants;
	
	static
	{
		initIntConstants();
		initStringConstants();
	}
	
	private final TaskContext context;
	
	private final SquireDravaroConfig config;
	
	private static String[] stringConstants;
	
	private static final int objectId = intConstants[5];
	
	private static void initStringConstants()
	{
		stringConstants = new String[intConstants[1]];
		stringConstants[intConstants[0]] = decodeXor("", "");
		stringConstants[intConstants[3]] = decodeXor("", "");
	}
	
	// Base64-decodes the input and XORs each character with the repeating key
	private static String decodeXor(String input, String key)
	{
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int k = intConstants[0];
		
		for (char inputChar : input.toCharArray())
		{
			builder.append((char) (inputChar ^ keyChars[k % keyChars.length]));
			k++;
		}
		
		return String.valueOf(builder);
	}
	
	private static boolean isNonZero(int x)
	{
		return x != 0;
	}
	
	private static boolean isZero(int x)
	{
		return x == 0;
	}
	
	private static boolean isNotNull(Object object)
	{
		return object != null;
	}
	
	@Override
	public boolean run()
	{
		if (isZero(config.bank() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isNonZero(Bank.isOpen() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isNonZero(context.isActive() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isNonZero(context.getInventorySetup().matchesInventory() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isNonZero(config.openCrates() ? 1 : 0))
		{
			int[] crates = new int[intConstants[1]];
			crates[intConstants[0]] = intConstants[2];
			crates[intConstants[3]] = intConstants[4];
			
			Item crate = Inventory.getFirst(crates);
			if (isNotNull(crate))
			{
				crate.interact(stringConstants[intConstants[0]]);
				return intConstants[3] != 0;
			}
		}
		
		int[] banks = new int[intConstants[3]];
		banks[intConstants[0]] = objectId;
		
		TileObject bank = TileObjects.getNearest(banks);
		if (isNotNull(bank) && isNonZero(Reachable.isInteractable(bank) ? 1 : 0))
		{
			bank.interact(stringConstants[intConstants[3]]);
			sleep(intConstants[1]);
			return intConstants[3] != 0;
		}
		
		Movement.walkTo(new WorldPoint(intConstants[6], intConstants[7], intConstants[0]));
		return intConstants[0] != 0;
	}
	
	@Inject
	public OpenBankTask(TaskContext context, SquireDravaroConfig config)
	{
		this.context = context;
		this.config = config;
	}
	
	private static boolean isLessThan(int left, int right)
	{
		return left < right;
	}
	
	private static void initIntConstants()
	{
		intConstants = new int[8];
		intConstants[0] = (0x26 ^ 0x61 ^ (0x57 ^ 0x43)) & (53 + 18 - -22 + 129 ^ 33 + 1 - -12 + 95 ^ -" ".length());
		intConstants[1] = " ".length() << 1;
		intConstants[2] = -(~0x10AC & 0x12AD) & (~0x420 & 0x56FF);
		intConstants[3] = " ".length();
		intConstants[4] = -(~0x42C0 & 0x5ACC) & (~0x440 & 0x7D7F);
		intConstants[5] = -(~0x498C & 0x4DFF) & (~0 & 0x76FB);
		intConstants[6] = -(~0x420 & 0x25A9) & (~0x14 & 0x27FF);
		intConstants[7] = ~0x6006 & 0x6F6E;
	}
}
