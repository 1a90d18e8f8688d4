// Stand-in for the client's inventory item; interacting writes to the action log.
package net.runelite.api;

import net.unethicalite.client.Static;

public class Item
{
	private final int id;
	private final int quantity;

	public Item(int id, int quantity)
	{
		this.id = id;
		this.quantity = quantity;
	}

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void interact(String action)
	{
		Static.getClient().act("interact item " + id + " " + action);
	}

	public void interact(int index)
	{
		Static.getClient().act("interact item " + id + " #" + index);
	}

	public void useOn(Item other)
	{
		Static.getClient().act("use item " + id + " on " + other.getId());
	}
}
