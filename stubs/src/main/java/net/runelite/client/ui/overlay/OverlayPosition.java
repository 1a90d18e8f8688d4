// Stand-in for the client's overlay positions.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	ABOVE_CHATBOX_RIGHT
}
