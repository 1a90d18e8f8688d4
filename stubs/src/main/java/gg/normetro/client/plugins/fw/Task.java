// Stand-in for the Squire framework's task: run says whether it acted; sleep makes its manager skip ticks.
package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

public abstract class Task
{
	TaskManager manager;

	public abstract boolean run();

	protected void sleep(int ticks)
	{
		manager.sleep(ticks, () -> true);
	}

	protected void sleepWhile(int ticks, BooleanSupplier condition)
	{
		manager.sleep(ticks, condition);
	}
}
