// Stand-in for unethicalite's static access to the client; the host hands the client in.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static
{
	private static Client client;

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client client)
	{
		Static.client = client;
	}
}
