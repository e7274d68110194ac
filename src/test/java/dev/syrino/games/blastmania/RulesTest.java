/*
 * Tests the board rules and tile animations directly, with no screen: Dealer fixes the digits each
 * board is dealt, dealt records the tiles Field creates so a test can name them by cell, and
 * handler records animations as they report completion. Falls are done by hand in fall, and slides
 * by running MovingAnimation until it completes, so the state the game would reach after its
 * animations is checked step by step.
 */
package dev.syrino.games.blastmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dev.syrino.games.blastmania.GameHarness.Dealer;
import dev.syrino.games.blastmania.animations.DropAnimation;
import dev.syrino.games.blastmania.animations.IAnimation;
import dev.syrino.games.blastmania.animations.IAnimationHandler;
import dev.syrino.games.blastmania.animations.MovingAnimation;
import dev.syrino.games.blastmania.animations.RemoveAnimation;
import dev.syrino.games.blastmania.model.Field;
import dev.syrino.games.blastmania.model.Tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The board's rules (Field) and the animations that move tiles between its cells. */
public class RulesTest {
    static {
        GameHarness.boot();
    }

    private final List<Tile> dealt = new ArrayList<Tile>();
    private final List<IAnimation> completed = new ArrayList<IAnimation>();
    /**
     * Collects each animation that reports completion, in the order they finish.
     */
    private final IAnimationHandler handler = completed::add;

    /** Deals a board (top row first) and lets it fall into rows 0 to 9. */
    private Field deal(String... rowsTopFirst) {
        new Dealer(rowsTopFirst);
        Field field = new Field(10, 10, dealt::add);
        field.setTiles(5);
        fall(field);
        return field;
    }

    private static void fall(Field field) {
        // Moves every falling tile down one row per pass until Field reports none falling, making
        // in whole steps the one-row shift DropAnimation makes over time.
        for (Set<Tile> falling = field.getFallingTiles(); !falling.isEmpty(); falling = field.getFallingTiles())
            for (Tile tile : falling)
                tile.posY -= 1;
    }

    /**
     * Names tiles by the cell they were first dealt to, reading dealt at row * 10 + column to
     * match Dealer's bottom-first order on a 10-wide board.
     */
    private Set<Tile> tiles(int... rowColumnPairs) {
        Set<Tile> tiles = new HashSet<Tile>();
        for (int i = 0; i < rowColumnPairs.length; i += 2)
            tiles.add(dealt.get(rowColumnPairs[i] * 10 + rowColumnPairs[i + 1]));
        return tiles;
    }

    @Test
    public void floodFillClearsOnlyTouchingGroupsOfTwoOrMoreAndTilesFallOneRow() {
        Field field = deal("2121212121", "1212121212", "2121212121", "1212121212", "2121212121",
                "1212121212", "2121212121", "1202121212", "2021212121", "0012102121");
        // Column 5 of row 0 is a lone 0 between 2s with a 1 above: the set holds only the tapped
        // tile, and since nothing falls it was not cleared.
        assertEquals(tiles(0, 5), field.getTilesToRemove(0, 5));
        assertTrue(field.getFallingTiles().isEmpty());

        // The 0s at (0, 0), (0, 1) and (1, 1) touch side by side; the 0 at (2, 2) meets (1, 1)
        // only at a corner and stays.
        assertEquals(tiles(0, 0, 0, 1, 1, 1), field.getTilesToRemove(0, 0));
        Set<Tile> above = new HashSet<Tile>();
        for (int row = 1; row < 10; row++)
            above.addAll(tiles(row, 0, row, 1));
        above.removeAll(tiles(1, 1));
        Set<Tile> falling = field.getFallingTiles();
        assertEquals(above, falling);
        for (Tile tile : falling)
            tile.posY -= 1;
        // After one row of falling, column 0, which lost one tile, is settled, while column 1 lost
        // two and its tiles still fall.
        above.removeAll(tiles(1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 8, 0, 9, 0));
        assertEquals(above, field.getFallingTiles());
    }

    @Test
    public void anEmptyColumnIsClosedUpByTheColumnsRightOfIt() {
        String row = "1210121212";
        String other = "2120212121";
        Field field = deal(other, row, other, row, other, row, other, row, other, row);
        // Column 3 is all 0s, so one tap clears the whole column and nothing above needs to fall.
        assertEquals(10, field.getTilesToRemove(0, 3).size());
        assertTrue(field.getFallingTiles().isEmpty());
        Set<Tile> moving = field.findMovingTiles();
        Set<Tile> right = new HashSet<Tile>(dealt);
        for (int r = 0; r < 10; r++)
            right.removeAll(tiles(r, 0, r, 1, r, 2, r, 3));
        assertEquals(right, moving);
        IAnimation move = new MovingAnimation(handler, moving, 1f);
        while (completed.isEmpty())
            move.update(0.003f);
        assertTrue(field.findMovingTiles().isEmpty());
        // The bottom 1 that slid from column 4 into column 3 now touches the 1 at (0, 2), named by
        // its dealt cell (0, 4); the second call finds the cell already empty.
        assertEquals(tiles(0, 2, 0, 4), field.getTilesToRemove(0, 3));
        assertTrue(field.getTilesToRemove(0, 3).isEmpty());
    }

    @Test
    public void twoColumnsEmptiedByOneTapAreClosedUpOneSlideAtATime() {
        String row = "1210120212";
        String other = "2120210121";
        Field field = deal(other, row, other, row, other, row, other, row, other, "1210000212");
        // The bottom row's 0s in columns 3 to 6 join the all-0 columns 3 and 6: 10 + 10 + 2 = 22
        // tiles, leaving columns 4 and 5 a row short.
        assertEquals(22, field.getTilesToRemove(0, 3).size());
        fall(field);
        // Each pass slides the tiles found moving by one column and asks again, until nothing
        // moves.
        for (Set<Tile> moving = field.findMovingTiles(); !moving.isEmpty(); moving = field.findMovingTiles()) {
            completed.clear();
            IAnimation move = new MovingAnimation(handler, moving, 1f);
            while (completed.isEmpty())
                move.update(1 / 60f);
        }
        assertEquals(tiles(0, 9), field.getTilesToRemove(0, 7));
        // The bottom-right tile ends in column 7, two columns left for the two emptied columns,
        // and is alone there.
        assertEquals(7, dealt.get(9).posX, 0.01f);
    }

    @Test
    public void hasMatchesMarksOnlyTheFirstGroup() {
        Field field = deal(GameplayTest.PAIR);
        // PAIR already has two groups when dealt, the 0s in column 0 and the 3s at (0, 1) and (0,
        // 2), yet only the 0 pair is marked 1; every other tile is -1 and nothing is removed.
        assertTrue(field.hasMatches());
        for (Tile tile : dealt)
            assertEquals(tiles(0, 0, 1, 0).contains(tile) ? 1 : -1, tile.active);
        assertTrue(field.getFallingTiles().isEmpty());

        dealt.clear();
        field = deal(GameplayTest.CHECKERS);
        assertFalse(field.hasMatches());
        for (Tile tile : dealt)
            assertEquals(-1, tile.active);
    }

    @Test
    public void dropAndMoveShiftTilesOneCellThenComplete() {
        // Both sizes must finish within the same ten frames of 1/60 s.
        for (int count : new int[]{3, 81}) {
            Set<Tile> tiles = new HashSet<Tile>();
            for (int i = 0; i < count; i++)
                tiles.add(new Tile(0, 4, 7));
            IAnimation drop = new DropAnimation(handler, tiles, 1f);
            IAnimation move = new MovingAnimation(handler, tiles, 1f);
            completed.clear();
            for (int frame = 0; frame < 10; frame++) {
                // A finished animation is not updated again; drop is updated first in each frame,
                // so if both finish in the same frame, drop is listed first.
                if (!completed.contains(drop))
                    drop.update(1 / 60f);
                if (!completed.contains(move))
                    move.update(1 / 60f);
            }
            assertEquals(Arrays.asList(drop, move), completed);
            for (Tile tile : tiles) {
                // Tile(0, 4, 7) ends one row lower at posY 6 and one column left at posX 3.
                assertEquals(6, tile.posY, 0.001f);
                assertEquals(3, tile.posX, 0.001f);
            }
        }
    }

    @Test
    public void removeShrinksTilesOneByOneThenCompletes() {
        Tile first = new Tile(0, 0, 0);
        Tile second = new Tile(0, 1, 0);
        IAnimation remove = new RemoveAnimation(new HashSet<Tile>(Arrays.asList(first, second)), 1f, handler, null);
        // At 0.05 s exactly one of the two tiles has shrunk to size 0.
        remove.update(0.05f);
        assertEquals(1, (first.size == 0 ? 1 : 0) + (second.size == 0 ? 1 : 0));
        remove.update(0.1f);
        // By 0.15 s both have size 0, yet completion waits for the next update at 0.25 s.
        assertEquals(0, first.size + second.size, 0f);
        assertTrue(completed.isEmpty());
        remove.update(0.1f);
        assertEquals(Arrays.asList(remove), completed);
    }
}
