package dravaro.tasks;

// The axe the player chops with; the dragon axe has the special attack.
public enum AxeType {
    /**
     * No constant carries data, so only identity matters.
     */
    BRONZE,
    IRON,
    STEEL,
    BLACK,
    MITHRIL,
    ADAMANT,
    RUNE,
    DRAGON
}
