// Stand-in for unethicalite's dialogs.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public final class Dialog
{
	public static boolean isEnterInputOpen()
	{
		return Static.getClient().enterInputOpen;
	}

	public static void close()
	{
		Static.getClient().act("closeDialog");
		Static.getClient().enterInputOpen = false;
	}
}
