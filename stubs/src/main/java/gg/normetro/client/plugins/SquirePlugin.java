// Stand-in for the Squire framework's plug-in base: on start-up it starts the task manager on the
// plug-in's tasks, then calls onStart; on shut-down onStop, then stops the tasks.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.TaskManager;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	private final TaskManager manager = new TaskManager();

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	@Override
	public void startUp()
	{
		EventBus eventBus = injector.getInstance(EventBus.class);
		manager.start(injector, eventBus, tasks());
		eventBus.register(manager);
		onStart();
	}

	@Override
	public void shutDown()
	{
		EventBus eventBus = injector.getInstance(EventBus.class);
		onStop();
		eventBus.unregister(manager);
		manager.stop(eventBus);
	}

	public TaskManager getManager()
	{
		return manager;
	}

	// The stand-in has no setting to turn the paint off.
	public boolean isPaintDisabled()
	{
		return false;
	}
}
