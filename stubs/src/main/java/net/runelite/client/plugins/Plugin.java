// Stand-in for the client's plug-in base: a Guice module whose injector the client hands in.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	protected Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}

	public void setInjector(Injector injector)
	{
		this.injector = injector;
	}
}
