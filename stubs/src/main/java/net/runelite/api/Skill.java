// Stand-in for the client's skills: the ones the parts read.
package net.runelite.api;

public enum Skill
{
	HITPOINTS
}
