// Stand-in for the client's panel entries; the stand-in draws an entry as its text.
package net.runelite.client.ui.overlay.components;

public interface LayoutableRenderableEntity
{
}
