package dravaro.tasks;

import com.google.inject.Inject;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import net.unethicalite.api.items.Bank;

@TaskDesc(
		name = "Handle banking",
		priority = 10,
		blocking = true
)
public class HandleBankingTask extends Task
{
	private final TaskContext context;
	
	private final SquireDravaroConfig config;
	
	private static int[] intConstants;
	
	static
	{
		initIntConstants();
	}
	
	@Inject
	public HandleBankingTask(SquireDravaroConfig config, TaskContext context)
	{
		this.config = config;
		this.context = context;
	}
	
	private static boolean isNonZero(int x)
	{
		return x != 0;
	}
	
	private static boolean isZero(int x)
	{
		return x == 0;
	}
	
	@Override
	public boolean run()
	{
		if (isZero(config.bank() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		if (isZero(Bank.isOpen() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		InventorySetup inventorySetup = context.getInventorySetup();
		if (isNonZero(inventorySetup.matchesInventory() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}
		
		return inventorySetup.withdraw();
	}
	
	private static void initIntConstants()
	{
		intConstants = new int[1];
		intConstants[0] = (0x88 ^ 0xC1 ^ (0x2B ^ 0x79)) & (0x8C ^ 0x93 ^ (0x55 ^ 0x51) ^ -" ".length());
	}
}
