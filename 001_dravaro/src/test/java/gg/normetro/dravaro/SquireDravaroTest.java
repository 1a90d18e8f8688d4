/*
 * Drives the plug-in through a scripted client. Each test feeds text commands that set the player,
 * items, objects, varbits, graphics and options, advances one tick at a time and checks the
 * printed lines. Lines starting with "  did " record game actions, lines starting with "  info "
 * record the info box, and the first line carries the running task after ": ". Every test builds a
 * new client and stops it afterwards, so no game state crosses tests.
 */
package gg.normetro.dravaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.client.RuneLite;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Part 001's jobs, through its plug-in started in the stand-in client.
class SquireDravaroTest {
    /**
     * The east spot in the printed form of a WorldPoint, equal to Anchor.EAST.
     */
    private static final String SPOT = "1638,3995,0";
    private RuneLite client;

    @BeforeEach
    void start() throws Exception {
        client = new RuneLite(SquireDravaro.class.getName());
    }

    @AfterEach
    void stop() throws Exception {
        client.stop();
    }

    /**
     * Plays every command and then advances a single tick, so all commands of one call take effect
     * on the same tick; the result is that tick's output.
     */
    private List<String> tick(String... lines) {
        for (String line : lines) {
            client.play(line);
        }
        return client.tick();
    }

    /**
     * Takes the text after the first ": " of the first line, so "... : Fletching Logs" gives
     * "Fletching Logs". An empty output makes get(0) throw.
     */
    private static String task(List<String> out) {
        return out.get(0).substring(out.get(0).indexOf(": ") + 2);
    }

    /**
     * The two leading spaces are part of the prefix, so info lines never count as actions.
     */
    private static boolean acted(List<String> out) {
        return out.stream().anyMatch(l -> l.startsWith("  did "));
    }

    // Inside the game at the east spot, in the burning phase (a full inventory without roots or kindling).
    private static final String[] BURNING = {"player 1638 3995", "item 590", "item 2347", "item 6685 26"};

    @Test
    void startsRunsTasksAndStopsInTheClient() throws Exception {
        // 1630,3980 is max(8, 15) = 15 tiles from the east spot, so WalkToSideTask walks there.
        // After stop, a tick yields only one line.
        List<String> out = tick("player 1630 3980");
        assertTrue(out.contains("  did walk " + SPOT));
        assertTrue(out.contains("  info null: Walking to side"));
        client.stop();
        assertEquals(1, tick().size());
    }

    @Test
    void tasksReadTheOptions() {
        // Setting side WEST moves getAnchor to 1621,3995,0. An eat threshold of 50 eats at exactly
        // 50 hitpoints, because the check is at or below.
        assertTrue(tick("config side WEST", "player 1630 3980").contains("  did walk 1621,3995,0"));
        assertTrue(tick("config eatAt 50", "hitpoints 50", "item 6685").contains("  did interact item 6685 #0"));
    }

    @Test
    void infoBoxShowsTaskAreaPointsAndFood() {
        // 1635,3944 lies in a region other than GAME_REGION, so the area value prints false.
        assertTrue(tick("player 1635 3944").contains("  info : false"));
        // Points come from POINTS_VARBIT 11001, so 120 appears as the points line.
        List<String> out = tick("player 1630 3980", "varbit 11001 120", "item 6685 2");
        assertTrue(out.containsAll(List.of("  info title null", "  info null: Walking to side", "  info : true", "  info : 120", "  info : ")));
    }

    @Test
    void choppingPhaseEndsOnAFullInventoryAndComesBackWhenEmpty() {
        // In the burning phase no line touches the roots. Clearing the inventory brings back
        // chopping and the roots are used. At 1700,3995, outside GAME_REGION, nothing acts.
        client.play("object 29311 1638 3994");
        assertTrue(tick(BURNING).stream().noneMatch(l -> l.contains("29311")));
        client.play("clear inventory");
        assertTrue(tick().contains("  did interact object 29311 "));
        assertFalse(acted(tick("player 1700 3995")));
    }

    @Test
    void chopsTheRootsFromTheSpotWithRunOn() {
        // With run energy at 50 the run toggle comes before the walk; subList(1, 3) picks the
        // second and third lines.
        List<String> out = tick("object 29311 1638 3994", "player 1638 3990", "run 50");
        assertEquals(List.of("  did toggleRun", "  did walk " + SPOT), out.subList(1, 3));
        assertTrue(tick("player 1638 3995").contains("  did interact object 29311 "));
        assertFalse(acted(tick("animation 867")));
    }

    @Test
    void fletchesThenHoldsATickWhileItStarts() {
        client.play("config fletch true");
        // The first tick fletches. The next tick is idle, and the tick after that repeats the same
        // use action.
        List<String> out = tick("player 1638 3995", "item 946", "item 20695 18", "item 590 9");
        assertEquals("Fletching Logs", task(out));
        assertTrue(out.contains("  did use item 20695 on 946"));
        assertFalse(acted(tick()));
        assertTrue(tick().contains("  did use item 20695 on 946"));
    }

    @Test
    void fletchingStopsWhenTheRootsAlreadyReachThePoints() {
        client.play("config fletch true");
        // At 300 points with these items the tick passes with no action.
        assertFalse(acted(tick("player 1638 3995", "varbit 11001 300", "item 946", "item 20695 10", "item 590 17")));
    }

    @Test
    void brazierTasksStopAtTheHiddenBrazierName() {
        List<String> out = tick(BURNING);
        out = tick("npc 7371 1638 3998", "object 26690 1638 3996", "object 29312 1637 3996");
        assertFalse(acted(out));
    }

    @Test
    void lightingWalksToTheSpotBeforeTheRound() {
        // Far from the spot with the countdown at 5, the player walks there; once on the spot the
        // task line reads "Waiting for game" and no walk follows.
        assertTrue(tick("player 1630 3980", "varbit 11002 5").contains("  did walk " + SPOT));
        assertEquals("Waiting for game", task(tick("player 1638 3995")));
    }

    @Test
    void swapsSidesWhileNoPyromancerThenBackAtTheCountdown() {
        client.play("player 1638 3995");
        client.play("npc 7371 1638 3998");
        // Ten ticks with the pyromancer and nine without stay idle. The tenth tick without one
        // walks to the west spot. Setting the countdown then shows "Lighting Brazier" with no
        // further action.
        for (int i = 0; i < 10; i++) {
            assertFalse(acted(tick()));
        }
        client.play("clear npcs");
        for (int i = 0; i < 9; i++) {
            assertFalse(acted(tick()));
        }
        assertTrue(tick().contains("  did walk 1621,3995,0"));
        List<String> out = tick("varbit 11002 5");
        assertEquals("Lighting Brazier", task(out));
        assertFalse(acted(tick()));
    }

    @Test
    void stepsOffFallingSnowAndHoldsWhileItFallsOnTheSpot() {
        client.play("object 29311 1638 3994");
        // With the snow graphic on the spot and on the tile below it, the player steps to
        // 1638,3993 and holds there. When only another graphic remains on that tile, it walks back
        // to the spot.
        List<String> out = tick("player 1638 3995", "graphic 502 1638 3995", "graphic 502 1638 3994");
        assertEquals("Dodging snowfall damage", task(out));
        assertTrue(out.contains("  did walk 1638,3993,0"));
        assertFalse(acted(tick("player 1638 3993")));
        assertTrue(tick("clear graphics", "graphic 501 1638 3993").contains("  did walk " + SPOT));
    }

    @Test
    void dropsEmptyJugs() {
        assertTrue(tick("player 1635 3944", "item 1935").contains("  did interact item 1935 null"));
    }

    @Test
    void eatsAtTheSetHitpoints() {
        // Hitpoints 7 leaves the food alone and 6 eats, so this test's threshold sits at 6.
        assertFalse(acted(tick("player 1635 3944", "item 6685", "hitpoints 7")));
        assertTrue(tick("hitpoints 6").contains("  did interact item 6685 #0"));
    }

    @Test
    void leavesThroughTheDoorWhenOutOfFoodAndBanking() {
        // Without banking the door is ignored. With banking, minimal food 3 and 2 pieces, it still
        // stays until the countdown runs, then 2 < 3 sends it through the door. Later an empty
        // inventory alone does, and with no door loaded it walks to 1630,3963,0.
        client.play("player 1638 3995");
        assertFalse(tick("object 29322 1630 3965").contains("  did interact object 29322 #0"));
        assertFalse(tick("config bank true", "config minimalFood 3", "item 6685 2").contains("  did interact object 29322 #0"));
        assertTrue(tick("varbit 11002 5").contains("  did interact object 29322 #0"));
        tick();
        tick();
        assertTrue(tick("varbit 11002 0", "clear inventory").contains("  did interact object 29322 #0"));
        tick();
        tick();
        assertTrue(tick("clear objects").contains("  did walk 1630,3963,0"));
    }

    @Test
    void opensCratesThenTheBankChestThenSleeps() {
        // Nothing happens at the chest until banking is on. Then the crate item is used, the chest
        // follows once the inventory is empty, two idle ticks pass, and without objects it walks
        // to 1635,3944,0.
        client.play("player 1635 3944");
        assertFalse(acted(tick("object 29321 1636 3944")));
        client.play("config bank true");
        assertTrue(tick("config openCrates true", "item 20703").contains("  did interact item 20703 "));
        assertTrue(tick("clear inventory").contains("  did interact object 29321 null"));
        assertFalse(acted(tick()));
        assertFalse(acted(tick()));
        assertTrue(tick("clear objects").contains("  did walkTo 1635,3944,0"));
    }

    @Test
    void withdrawsTheMissingSetupFromTheOpenBank() {
        // Only the missing items are withdrawn, in setup order. With one piece of food carried,
        // the expected x3 makes four in all.
        List<String> out = tick("config bank true", "player 1635 3944", "bank open", "item 6685", "bankitem 590 1",
                "bankitem 2347 1", "bankitem 6685 10");
        assertEquals(List.of("  did withdraw 590 x1", "  did withdraw 2347 x1", "  did withdraw 6685 x3"), out.subList(1, 4));
        assertTrue(tick().stream().noneMatch(l -> l.contains("withdraw")));
    }

    @Test
    void entersThroughTheDoorWithTheSetup() {
        // With the setup carried, the player walks to 1630,3963,0 and waits a tick. It uses the
        // door once the door loads, and leaves the door alone after the inventory is cleared.
        client.play("config bank true");
        client.play("player 1630 3960");
        assertTrue(tick("item 590", "item 2347", "item 6685 4").contains("  did walk 1630,3963,0"));
        assertFalse(acted(tick()));
        assertTrue(tick("object 29322 1630 3964").contains("  did interact object 29322 "));
        tick();
        tick();
        assertTrue(tick("clear inventory").stream().noneMatch(l -> l.contains("29322")));
    }

    @Test
    void usesTheDragonAxeSpecialWhileChopping() {
        // Full energy toggles the special and 99 does not. With the axe set to RUNE,
        // SpecialAttackTask returns before it reads the energy.
        client.play("player 1638 3995");
        assertTrue(tick("config specDaxe true", "spec 100").contains("  did toggleSpec"));
        assertFalse(acted(tick("spec 99")));
        assertFalse(acted(tick("spec 100", "config axe RUNE")));
    }

    @Test
    void waitsInTheAreaDuringTheCountdown() {
        // During a countdown of 3, with roots beside the spot, the task line reads "Waiting for
        // game" and nothing acts on this tick or the next.
        client.play("object 29311 1638 3994");
        assertEquals("Waiting for game", task(tick("player 1638 3995", "varbit 11002 3")));
        assertFalse(acted(tick()));
    }

    @Test
    void walksToTheSideOnlyWhenAwayFromIt() {
        // 1634 is 4 tiles from 1638 and walks; 1635 is 3 tiles away, which is within NEAR, and
        // stays.
        assertTrue(tick("player 1634 3995").contains("  did walk " + SPOT));
        assertFalse(acted(tick("player 1635 3995")));
    }
}
