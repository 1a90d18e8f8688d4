// Stand-in for the client's start: builds the injector as the client does, starts a plug-in, plays a
// scenario on the stand-in world tick by tick and prints what the plug-in does, then stops it.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.plugins.SquirePlugin;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class RuneLite
{
	private final Client client = new Client();
	private final EventBus eventBus = new EventBus();
	private final ConfigManager configManager = new ConfigManager();
	private final OverlayManager overlayManager = new OverlayManager();
	private final SquirePlugin plugin;
	private int ticks;

	@SuppressWarnings("unchecked")
	public RuneLite(String pluginClass) throws Exception
	{
		Static.setClient(client);
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		Class<Plugin> type = (Class<Plugin>) Class.forName(pluginClass);
		plugin = (SquirePlugin) type.getDeclaredConstructor().newInstance();
		Injector injector = parent.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		injector.injectMembers(plugin);
		plugin.setInjector(injector);
		// Unlike RuneLite's plug-in manager, which also registers a started plug-in on the event
		// bus, nothing here registers it, so posted events reach only the subscribers the plug-in
		// registers itself.
		plugin.startUp();
	}

	// Plays one scenario line; a tick line returns what was printed for each tick.
	public List<String> play(String line)
	{
		String[] w = line.trim().split("\\s+");
		List<String> out = new ArrayList<>();
		switch (w[0])
		{
			case "config":
				configManager.setConfiguration(w[1], w[2]);
				break;
			case "player":
				client.getLocalPlayer().setWorldLocation(point(w, 1));
				break;
			case "animation":
				client.getLocalPlayer().setAnimation(number(w[1]));
				break;
			case "moving":
				client.getLocalPlayer().setMoving(Boolean.parseBoolean(w[1]));
				break;
			case "hitpoints":
				client.boostedLevels.put(Skill.HITPOINTS, number(w[1]));
				break;
			case "run":
				client.runEnergy = number(w[1]);
				client.runEnabled = w.length > 2 && w[2].equals("on");
				break;
			case "spec":
				client.specEnergy = number(w[1]);
				break;
			case "varbit":
				client.varbits.put(number(w[1]), number(w[2]));
				break;
			case "object":
				client.tileObjects.add(new GameObject(number(w[1]), point(w, 2), w.length > 4 ? w[4] : null,
					w.length > 5 ? w[5].split(",") : new String[0]));
				break;
			case "npc":
				client.npcs.add(new NPC(number(w[1]), point(w, 2)));
				break;
			case "graphic":
				client.graphicsObjects.add(new GraphicsObject(number(w[1]), new LocalPoint(number(w[2]), number(w[3]))));
				break;
			case "item":
				for (int i = 0; i < (w.length > 2 ? number(w[2]) : 1); i++)
				{
					client.inventory.add(new Item(number(w[1]), 1));
				}
				break;
			case "bankitem":
				client.bank.put(number(w[1]), number(w[2]));
				break;
			case "bank":
				client.bankOpen = w[1].equals("open");
				break;
			case "dialog":
				client.enterInputOpen = w[1].equals("open");
				break;
			case "clear":
				clear(w[1]);
				break;
			case "chat":
				eventBus.post(new ChatMessage(line.trim().substring(4).trim()));
				break;
			case "tick":
				for (int i = 0; i < (w.length > 1 ? number(w[1]) : 1); i++)
				{
					out.addAll(tick());
				}
				break;
			default:
				throw new IllegalArgumentException("unknown scenario line: " + line);
		}
		return out;
	}

	public List<String> tick()
	{
		eventBus.post(new GameTick());
		List<String> out = new ArrayList<>();
		out.add("tick " + ++ticks + ": " + plugin.getManager().getCurrentTask());
		client.actions.forEach(a -> out.add("  did " + a));
		client.actions.clear();
		for (Overlay overlay : new ArrayList<>(overlayManager.getOverlays()))
		{
			try
			{
				// Overlays are drawn once per tick on a throwaway 1x1 image, not every frame on
				// the game canvas as in RuneLite; an overlay that is not an OverlayPanel fails the
				// cast and is reported as info failed.
				overlay.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
				((OverlayPanel) overlay).getLines().forEach(l -> out.add("  info " + l));
			}
			catch (RuntimeException e)
			{
				out.add("  info failed: " + e);
			}
		}
		return out;
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
	}

	private void clear(String what)
	{
		switch (what)
		{
			case "objects":
				client.tileObjects.clear();
				break;
			case "npcs":
				client.npcs.clear();
				break;
			case "graphics":
				client.graphicsObjects.clear();
				break;
			case "inventory":
				client.inventory.clear();
				break;
			default:
				throw new IllegalArgumentException("unknown clear: " + what);
		}
	}

	private static WorldPoint point(String[] w, int at)
	{
		return new WorldPoint(number(w[at]), number(w[at + 1]), 0);
	}

	private static int number(String word)
	{
		return Integer.parseInt(word);
	}

	// Arguments: the plug-in's class name and a scenario file.
	public static void main(String[] args) throws Exception
	{
		RuneLite runeLite = new RuneLite(args[0]);
		for (String line : Files.readAllLines(Path.of(args[1])))
		{
			if (!line.isBlank() && !line.trim().startsWith("#"))
			{
				runeLite.play(line).forEach(System.out::println);
			}
		}
		runeLite.stop();
		System.out.println("stopped " + args[0]);
	}
}
