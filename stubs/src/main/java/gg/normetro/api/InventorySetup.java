// Stand-in for the Squire framework's inventory setup: the items and amounts a trip needs.
package gg.normetro.api;

import java.util.Map;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

public class InventorySetup
{
	private final Map<Integer, Integer> items;

	public InventorySetup(Map<Integer, Integer> items)
	{
		this.items = items;
	}

	public boolean matchesInventory()
	{
		return items.entrySet().stream().allMatch(e -> Inventory.getCount(e.getKey()) >= e.getValue());
	}

	// Withdraws what the inventory lacks from the open bank; says whether it withdrew anything.
	public boolean withdraw()
	{
		if (!Bank.isOpen())
		{
			return false;
		}
		boolean withdrew = false;
		for (Map.Entry<Integer, Integer> e : items.entrySet())
		{
			int missing = e.getValue() - Inventory.getCount(e.getKey());
			if (missing > 0)
			{
				Bank.withdraw(e.getKey(), missing);
				withdrew = true;
			}
		}
		return withdrew;
	}
}
