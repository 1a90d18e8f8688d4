// Stand-in for the client's overlay layers.
package net.runelite.client.ui.overlay;

public enum OverlayLayer
{
	ALWAYS_ON_TOP
}
