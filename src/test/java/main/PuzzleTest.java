/*
 * Plays the puzzle mode, reached by the fourth select screen tab, and checks that a piece taken
 * from the lower or right copy drops only on its own empty cell above. A drop on another empty
 * cell counts a miss and leaves both in place; the right cell counts a hit and fills it.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PuzzleTest extends Harness {

    @Test
    public void aLoosePieceDropsOnlyOnItsOwnEmptyCell() {
        toMainMenu();
        choose(0);
        for (int i = 0; i < 3; i++) {
            key(-2);
        }
        key(-5);
        untilPlaying();
        GameSession session = game.stage.session;
        // Cell size comes from integer division of the board by the grid, so a 240 × 126 board
        // with 4 × 3 cells gives 60 × 42.
        int cellW = session.boardW / session.cols;
        int cellH = session.boardH / session.rows;
        int empty = 0;
        // An active slot is an empty cell, and other is the next empty cell after it.
        while (!session.pieceSlots[empty].active) {
            empty++;
        }
        int other = empty + 1;
        while (!session.pieceSlots[other].active) {
            other++;
        }
        int loose = 0;
        // The loose piece is the one whose index names the empty cell.
        while (session.pieces[loose].index != empty) {
            loose++;
        }
        // Centre of cell loose, such as loose 6 with 60 × 42 cells giving (150, 63), then shifted
        // onto the other copy.
        int looseX = loose % session.cols * cellW + cellW / 2;
        int looseY = loose / session.cols * cellH + cellH / 2;
        if (session.sprites.orientation == 0) {
            looseY += session.boardH;
        } else {
            looseX += session.boardW;
        }
        int picked = loose;
        press(looseX, looseY, () -> session.selectedIndex == picked);
        int misses = round().misses;
        // The target is on the upper copy, so it is not shifted.
        press(other % session.cols * cellW + cellW / 2, other / session.cols * cellH + cellH / 2,
                () -> session.selectedIndex == -1);
        assertTrue(round().misses > misses);
        assertTrue(session.pieceSlots[other].active);
        // After the wrong drop the piece is back in state 0 and must be picked up again.
        assertEquals(0, session.pieces[loose].state);
        press(looseX, looseY, () -> session.selectedIndex == picked);
        int hits = round().hits;
        press(empty % session.cols * cellW + cellW / 2, empty / session.cols * cellH + cellH / 2,
                () -> session.selectedIndex == -1);
        assertEquals(hits + 1, round().hits);
        assertTrue(!session.pieceSlots[empty].active);
    }
}
