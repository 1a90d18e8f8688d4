// Stand-in for the client's panel title.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;

	private TitleComponent(String text)
	{
		this.text = text;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public String toString()
	{
		return "title " + text;
	}

	public static class Builder
	{
		private String text;

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		// The stand-in draws no pixels: a colour changes nothing.
		public Builder color(Color color)
		{
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(text);
		}
	}
}
