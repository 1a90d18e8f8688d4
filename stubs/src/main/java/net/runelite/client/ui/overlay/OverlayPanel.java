// Stand-in for the client's panel overlay: render takes the panel's lines as drawn and empties the panel
// for the next frame; the host reads the drawn lines.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private final List<String> lines = new ArrayList<>();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		lines.clear();
		for (LayoutableRenderableEntity child : panelComponent.getChildren())
		{
			lines.add(child.toString());
		}
		panelComponent.getChildren().clear();
		// Null if unset; the client returns the drawn size.
		return panelComponent.getPreferredSize();
	}

	public List<String> getLines()
	{
		return lines;
	}
}
