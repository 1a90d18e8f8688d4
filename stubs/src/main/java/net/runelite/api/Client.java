// Stand-in for the game client: the world is plain state that a scenario sets, and what the plug-in asks
// of the game is written to an action log instead of being done.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Client
{
	public final List<TileObject> tileObjects = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<GraphicsObject> graphicsObjects = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Map<Integer, Integer> bank = new LinkedHashMap<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public final List<String> actions = new ArrayList<>();
	public boolean bankOpen;
	public boolean enterInputOpen;
	public boolean runEnabled;
	public int runEnergy;
	public int specEnergy;
	private final Player localPlayer = new Player();

	{
		// a new world's player is at full hitpoints
		boostedLevels.put(Skill.HITPOINTS, 99);
	}

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public int getPlane()
	{
		return localPlayer.getWorldLocation().getPlane();
	}

	public List<GraphicsObject> getGraphicsObjects()
	{
		return graphicsObjects;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, 0);
	}

	public void act(String action)
	{
		actions.add(action);
	}
}
