/*
 * Each test gets a fresh Game and GameSession linked to each other, and private Game methods are
 * called by reflection. Some values still come from the shared booted game's progress, such as the
 * current mode and pack setup, so these tests change that running state.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

/** The scoring, mission and picking rules of a round, on a game of their own beside the running one. */
public class RulesTest extends Harness {
    Game stage;
    GameSession session;

    @Before
    public void newGame() {
        stage = new Game();
        session = new GameSession(stage);
        stage.session = session;
    }

    /**
     * Looks the method up among Game's own declared methods by exact parameter types and opens it
     * for the call.
     */
    Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = Game.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(stage, args);
    }

    /**
     * Writes round 1's counts and the clock, then returns the rank computeRank gives for round 1,
     * which also stores the score.
     */
    int rank(int mode, int hits, int combos, int misses, int elapsed) throws Exception {
        game.progress.currentMode = (byte) mode;
        session.roundStats[1].hits = (byte) hits;
        session.roundStats[1].combos = (byte) combos;
        session.roundStats[1].misses = (byte) misses;
        session.clock.elapsed = (short) elapsed;
        return (Byte) call("computeRank", new Class<?>[] {int.class}, 1);
    }

    @Test
    public void aRoundScoresHitsCombosTimeAndMissesAndRanksAtEightyOneTenAndOneThirtyFive() throws Exception {
        // 1 hit with elapsed 10 scores 10 + 70 - 1 = 79, below 80, so rank 1; the same hit at
        // elapsed 0 scores 80 and rank 2.
        assertEquals(1, rank(0, 1, 0, 0, 10));
        assertEquals(79, session.roundStats[1].score);
        assertEquals(2, rank(0, 1, 0, 0, 0));
        assertEquals(2, rank(0, 4, 0, 0, 10));
        assertEquals(3, rank(0, 4, 0, 0, 0));
        // 5 hits and 2 combos score 140 minus one per 10 elapsed: 134 at 60 gives rank 3 and 135
        // at 50 gives rank 4.
        assertEquals(3, rank(0, 5, 2, 0, 60));
        assertEquals(4, rank(0, 5, 2, 0, 50));
        assertEquals(135, session.roundStats[1].score);
        // 70 - 30 - 50 would be -10, but the stored score is 0.
        assertEquals(1, rank(0, 0, 0, 5, 300));
        assertEquals(0, session.roundStats[1].score);
        // Mode 2 counts 12 per hit and per combo, so 48 + 24 + 60 - 10 = 122 gives rank 3.
        assertEquals(3, rank(2, 4, 2, 1, 100));
        assertEquals(48 + 24 + 60 - 10, session.roundStats[1].score);
    }

    boolean mission(int kind) throws Exception {
        session.mission = (byte) kind;
        // checkMission takes no arguments and reads the kind just set on the session.
        return (Boolean) call("checkMission", new Class<?>[0]);
    }

    @Test
    public void missionsAskForPerfectRoundsAllDifferencesOrNoMiss() throws Exception {
        session.roundCount = 5;
        for (int i = 1; i <= 5; i++) {
            session.roundStats[i].score = 130;
        }
        // Kind 0 passes while all five rounds score 130, and one round at 129 fails it.
        assertTrue(mission(0));
        session.roundStats[5].score = 129;
        assertTrue(!mission(0));
        // Kind 3 passes with 15 hits out of turn 20 and fails with 14; kind 4 fails after one
        // miss.
        session.turn = 20;
        session.stats.hits = 15;
        assertTrue(mission(3));
        session.stats.hits = 14;
        assertTrue(!mission(3));
        assertTrue(mission(4));
        session.stats.misses = 1;
        assertTrue(!mission(4));
        assertTrue(!mission(1) && !mission(2));
    }

    @Test
    public void halvesTakeOnlyPiecesOfTheShownHalfAndNoMoreThanItHas() {
        game.progress.reset();
        // Pack 2 with half 1 chosen; each of the three picked cells must be in cell state 2 and no
        // cell picked twice.
        game.progress.setup((short) 2, "pack/pack2_", (byte) 1, (byte) 0, (byte) 2, (short) 0);
        game.progress.halfIndex = 1;
        stage.beginStage(true);
        assertEquals(3, session.roundSize);
        for (int i = 0; i < 3; i++) {
            assertEquals(2, session.sprites.cellStates[session.selected[i]]);
            for (int j = 0; j < i; j++) {
                assertTrue(session.selected[i] != session.selected[j]);
            }
        }
    }

    @Test
    public void aPuzzlePieceIsPickedBelowAndDroppedOnTheCellAbove() {
        // 240 × 126 with 4 × 3 cells gives 60 × 42 cells, so (150, 50) is column 2, row 1, cell 1
        // × 4 + 2 = 6.
        session.boardW = 240;
        session.boardH = 126;
        session.cols = 4;
        session.rows = 3;
        ShortPoint inCell6 = new ShortPoint(150, 50);
        // (150, 176) is 50 below the board, the same cell on the lower copy, so the pick is
        // accepted.
        assertEquals(6, stage.moveTo(new ShortPoint(150, 176), inCell6, true));
        // With true, a start on the upper copy gives -1; with false it gives the cell.
        assertEquals(-1, stage.moveTo(inCell6, inCell6, true));
        assertEquals(6, stage.moveTo(inCell6, inCell6, false));
    }
}
