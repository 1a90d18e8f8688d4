// Stand-in for the client's overlay base; the stand-in draws no pixels, so where an overlay sits is not kept.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay
{
	public abstract Dimension render(Graphics2D graphics);

	public void setPosition(OverlayPosition position)
	{
	}

	public void setLayer(OverlayLayer layer)
	{
	}

	public void setPriority(OverlayPriority priority)
	{
	}
}
