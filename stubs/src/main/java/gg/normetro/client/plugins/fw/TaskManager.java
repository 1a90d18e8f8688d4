// Stand-in for the Squire framework's task manager: creates the plug-in's tasks through its injector,
// ordered by priority, and runs them on each game tick.
package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;
	private int sleepTicks;
	private BooleanSupplier sleepCondition;

	public void start(Injector injector, EventBus eventBus, Class<?>[] classes)
	{
		List<Class<?>> ordered = new ArrayList<>(List.of(classes));
		ordered.sort(Comparator.comparingInt(c -> -c.getAnnotation(TaskDesc.class).priority()));
		for (Class<?> type : ordered)
		{
			Task task = (Task) injector.getInstance(type);
			task.manager = this;
			tasks.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
			}
		}
	}

	public void stop(EventBus eventBus)
	{
		tasks.forEach(eventBus::unregister);
		tasks.clear();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (sleepTicks > 0 && sleepCondition.getAsBoolean())
		{
			sleepTicks--;
			return;
		}
		sleepTicks = 0;
		for (Task task : tasks)
		{
			if (task.run())
			{
				TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
				currentTask = desc.name();
				if (desc.blocking())
				{
					return;
				}
			}
		}
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	void sleep(int ticks, BooleanSupplier condition)
	{
		sleepTicks = ticks;
		sleepCondition = condition;
	}
}
