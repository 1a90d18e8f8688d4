/*
 * Runs the plug-in in a RuneLite client built fresh for each test. Scenario lines are fed through
 * play, and the client advances one tick at a time. Each tick's output carries the current task
 * name on its first line, logged actions as "  did ..." and info-box lines as "  info ...". The
 * assertions compare these strings, so they depend on WorldPoint printing x,y,plane and on the
 * names in each task's TaskDesc.
 */
package gg.normetro.dravaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.dravaro.tasks.bank.EnterDinh;

import java.util.List;

import net.runelite.client.RuneLite;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Part 003's jobs, through its plug-in started in the stand-in client.
class SquireDravaroTest
{
    private static final String BRAZIER_STAND = "1638,3995,0";
    private static final String TREE_STAND = "1638,3988,0";
    // Inside the game at the east brazier stand, in the burning phase (a full inventory without roots or kindling).
    private static final String[] BURNING = {"player 1638 3995", "item 590", "item 2347", "item 6685 26"};

    private RuneLite client;

    @BeforeEach
    void start() throws Exception {
        client = new RuneLite(SquireDravaro.class.getName());
    }

    @AfterEach
    void stop() throws Exception {
        client.stop();
    }

    private List<String> tick(String... lines) {
        for (String line : lines) {
            client.play(line);
        }
        return client.tick();
    }

    /**
     * Gives the text after the first ": " on the tick's first output line, which is the current
     * task name.
     */
    private static String task(List<String> out) {
        return out.get(0).substring(out.get(0).indexOf(": ") + 2);
    }

    /**
     * False means no action was logged that tick, as happens while a task sleeps or holds.
     */
    private static boolean acted(List<String> out) {
        return out.stream().anyMatch(l -> l.startsWith("  did "));
    }

    @Test
    void startsRunsTasksAndStopsInTheClient() throws Exception {
        // The tile 1635,3944 is in region 6461 (1635 >> 6 is 25, 3944 >> 6 is 61, and 25 << 8 | 61
        // is 6461), which is outside the game region 6462.
        List<String> out = tick("player 1635 3944", "item 1935");
        assertTrue(out.contains("  did interact item 1935 null"));
        assertTrue(out.contains("  info : Dropping empty jug"));
        client.stop();
        assertEquals(1, tick().size());
    }

    @Test
    void tasksReadTheOptions() {
        // With side set to WEST the tree stand is 1621,3988,0, so the walk goes there.
        assertTrue(tick("config side WEST", "player 1638 3995", "object 29311 1621 3988").contains("  did walk 1621,3988,0"));
        // The eat check skips only when hitpoints exceed eat-at, so hitpoints of 50 at eat-at 50
        // eat, interacting by action index 0.
        assertTrue(tick("config eatAt 50", "hitpoints 50", "item 6685").contains("  did interact item 6685 #0"));
    }

    @Test
    void infoBoxShowsTaskAndAreaThenStopsAtTheHiddenFoodFormat() {
        List<String> out = tick("player 1635 3944", "item 1935");
        assertEquals(List.of("  info title null", "  info null: null", "  info : Dropping empty jug", "  info null: false"),
                out.subList(2, 6));
        // The tile 1638,3995 is in region 6462, the game region (25 << 8 | 62), and there the info
        // box is expected to fail with a NullPointerException.
        assertTrue(tick("player 1638 3995").stream().anyMatch(l -> l.startsWith("  info failed: java.lang.NullPointerException")));
    }

    @Test
    void choppingPhaseEndsOnAFullInventoryAndComesBackWhenEmpty() {
        client.play("object 29311 1638 3988");
        // BURNING fills the inventory, so isChopping turns false and no walk to the tree stand
        // follows.
        assertFalse(tick(BURNING).contains("  did walk " + TREE_STAND));
        // With no roots or kindling left, isChopping turns true again.
        assertTrue(tick("clear inventory").contains("  did walk " + TREE_STAND));
        // 1700 >> 6 is 26, which gives region 6718, outside the game, so nothing acts.
        assertFalse(acted(tick("player 1700 3995")));
    }

    @Test
    void chopsTheRootsFromTheTreeStand() {
        assertTrue(tick("object 29311 1638 3988", "player 1638 3995").contains("  did walk " + TREE_STAND));
        assertTrue(tick("player 1638 3988").contains("  did interact object 29311 null"));
        assertFalse(acted(tick("animation 867")));
    }

    @Test
    void fletchesThenHoldsWhileItStarts() {
        List<String> out = tick("player 1638 3995", "item 946", "item 20695 18", "item 590 9");
        assertEquals("Fletching Logs", task(out));
        assertTrue(out.contains("  did use item 20695 on 946"));
        assertFalse(acted(tick()));
        assertTrue(tick().contains("  did use item 20695 on 946"));
        assertFalse(acted(tick("varbit 11001 320")));
    }

    @Test
    void burningFixingAndLightingStopAtTheHiddenBrazierName() {
        tick(BURNING);
        assertFalse(acted(tick("npc 7371 1638 3998", "object 29312 1638 3996", "object 29313 1637 3996")));
    }

    @Test
    void lightingWalksToTheBrazierBeforeTheRound() {
        // The tile 1630,3980 is still in region 6462, and a countdown of 4 sends the player to the
        // east brazier stand.
        assertTrue(tick("player 1630 3980", "varbit 11002 4").contains("  did walk " + BRAZIER_STAND));
        assertFalse(acted(tick("player 1638 3995")));
        assertFalse(acted(tick("player 1630 3980", "varbit 11002 3")));
    }

    @Test
    void swapsSidesWhileNoPyromancerThenBackAtTheCountdown() {
        client.play("player 1638 3995");
        client.play("object 29311 1621 3988");
        client.play("npc 7371 1638 3998");
        for (int i = 0; i < 10; i++) {
            assertFalse(tick().contains("  did walk 1621,3988,0"));
        }
        client.play("clear npcs");
        for (int i = 0; i < 9; i++) {
            assertFalse(tick().contains("  did walk 1621,3988,0"));
        }
        // The tenth tick after the NPC is cleared is the first to walk to the west side's tree
        // stand.
        assertTrue(tick().contains("  did walk 1621,3988,0"));
        assertEquals("Lighting Brazier", task(tick("varbit 11002 4")));
        assertFalse(acted(tick()));
    }

    @Test
    void stepsOffFallingSnowAndHoldsWhileItFallsOnTheBrazierStand() {
        client.play("object 29311 1638 3988");
        List<String> out = tick("player 1638 3995", "graphic 502 1638 3995", "graphic 502 1638 3994");
        assertEquals("Dodging snowfall damage", task(out));
        // Snow on 3995 and 3994 sends the player to 3993, off both tiles with snow on them.
        assertTrue(out.contains("  did walk 1638,3993,0"));
        assertFalse(acted(tick("player 1638 3993")));
        assertTrue(tick("clear graphics", "graphic 501 1638 3993").contains("  did walk " + TREE_STAND));
    }

    @Test
    void eatsAtTheSetHitpoints() {
        // EatFood has no region check, so it acts here outside the game; since 7 does not eat and
        // 6 does, the default eat-at must be 6.
        assertFalse(acted(tick("player 1635 3944", "item 6685", "hitpoints 7")));
        assertTrue(tick("hitpoints 6").contains("  did interact item 6685 #0"));
    }

    @Test
    void leavesThroughTheDoorWhenOutOfFoodAndBanking() {
        client.play("player 1638 3995");
        assertFalse(tick("object 29322 1630 3965").stream().anyMatch(l -> l.contains("29322")));
        // Two food under a minimum of 3 leaves only while the countdown runs, and here the
        // countdown reads 0.
        assertFalse(tick("config bank true", "config minimalFood 3", "item 6685 2").stream().anyMatch(l -> l.contains("29322")));
        assertTrue(tick("varbit 11002 5").contains("  did interact object 29322 " + EnterDinh.DOOR_ACTION));
        tick();
        tick();
        // With no food at all the player leaves even at countdown 0; the two ticks before this are
        // the door's sleep.
        assertTrue(tick("varbit 11002 0", "clear inventory").contains("  did interact object 29322 " + EnterDinh.DOOR_ACTION));
        tick();
        tick();
        assertTrue(tick("clear objects").contains("  did walk 1630,3963,0"));
    }

    @Test
    void opensTheBankChestThenSleeps() {
        client.play("player 1635 3944");
        assertFalse(acted(tick("object 29321 1636 3944")));
        List<String> out = tick("config bank true");
        assertTrue(out.get(1).startsWith("  did interact object 29321 "));
        assertFalse(out.contains("  did interact object 29321 null"));
        assertFalse(acted(tick()));
        client.play("chat any message");
        assertTrue(tick().get(1).startsWith("  did interact object 29321 "));
        assertFalse(acted(tick()));
        assertFalse(acted(tick()));
        assertTrue(tick("clear objects").contains("  did walkTo 1635,3944,0"));
    }

    @Test
    void withdrawsTheMissingSetupFromTheOpenBank() {
        List<String> out = tick("config bank true", "player 1635 3944", "bank open", "item 6685", "bankitem 590 1",
                "bankitem 2347 1", "bankitem 6685 10");
        // Withdrawals follow the order getSetup inserts items: tinderbox, hammer, then food. With
        // one food carried against a default amount of 4, the food withdrawal is 3.
        assertEquals(List.of("  did withdraw 590 x1", "  did withdraw 2347 x1", "  did withdraw 6685 x3"), out.subList(1, 4));
        assertTrue(tick().stream().noneMatch(l -> l.contains("withdraw")));
    }

    @Test
    void entersThroughTheDoorWithTheSetup() {
        client.play("config bank true");
        client.play("player 1630 3960");
        // The tile 1630,3960 is in region 6461, outside the game; with the full setup carried, the
        // player walks to the door's tile.
        assertTrue(tick("item 590", "item 2347", "item 6685 4").contains("  did walk 1630,3963,0"));
        assertFalse(acted(tick()));
        assertTrue(tick("object 29322 1630 3964").contains("  did interact object 29322 " + EnterDinh.DOOR_ACTION));
        tick();
        tick();
        assertTrue(tick("clear inventory").stream().noneMatch(l -> l.contains("29322")));
    }
}
