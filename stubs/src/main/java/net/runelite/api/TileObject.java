// Stand-in for the client's tile object: id, name, actions and tile; interacting writes to the action log.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * This is a concrete class built from id, tile, name and actions, while RuneLite's TileObject is
 * an interface that the client implements.
 */
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final List<String> actions;
	private final WorldPoint worldLocation;

	public TileObject(int id, WorldPoint worldLocation, String name, String... actions)
	{
		this.id = id;
		this.worldLocation = worldLocation;
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public int getWorldX()
	{
		return worldLocation.getWorldX();
	}

	public int getWorldY()
	{
		return worldLocation.getWorldY();
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(n -> n != null && actions.contains(n));
	}

	public void interact(String action)
	{
		Static.getClient().act("interact object " + id + " " + action);
	}

	public void interact(int index)
	{
		Static.getClient().act("interact object " + id + " #" + index);
	}
}
