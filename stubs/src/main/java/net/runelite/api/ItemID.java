// Stand-in for the client's item ids: the ones the parts use.
package net.runelite.api;

public final class ItemID
{
	public static final int KNIFE = 946;
	public static final int TINDERBOX = 590;
	public static final int HAMMER = 2347;
	public static final int BRUMA_ROOT = 20695;
	public static final int BRUMA_KINDLING = 20696;
}
