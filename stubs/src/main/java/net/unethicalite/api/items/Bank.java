// Stand-in for unethicalite's bank: withdrawing moves items from the stand-in bank into the inventory.
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static void withdraw(int id, int amount)
	{
		Client client = Static.getClient();
		// Items arrive at once, not through the server.
		int taken = Math.min(amount, client.bank.getOrDefault(id, 0));
		client.bank.merge(id, -taken, Integer::sum);
		for (int i = 0; i < taken; i++)
		{
			client.inventory.add(new Item(id, 1));
		}
		client.act("withdraw " + id + " x" + taken);
	}
}
