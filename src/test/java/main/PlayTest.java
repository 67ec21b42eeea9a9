/*
 * Plays normal mode by touch on the lower or right copy of the picture. It checks scoring on a
 * find, the time cost of a miss, the rank of a cleared picture and the coins saved at game end.
 * Setup reaches play and keeps the session in a static field shared with find.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PlayTest extends Harness {
    static GameSession session;

    @Before
    public void inPlayInNormalMode() {
        if (game.updateState == 1) {
            toMainMenu();
            choose(0);
        }
        if (game.updateState == 3) {
            key(-5);
        }
        untilPlaying();
        session = game.stage.session;
    }

    /** Finds the i-th difference on the copy that shows it. */
    static void find(int i) {
        // Presses the point left + right / 2, top + bottom / 2 of the difference's cell. It is
        // shifted by one board height for orientation 0, or one board width otherwise, and held
        // until that hit mark turns active.
        Rect cell = session.sprites.cells[session.selected[i]];
        int x = cell.left + cell.right / 2;
        int y = cell.top + cell.bottom / 2;
        press(session.sprites.orientation == 0 ? x : x + session.boardW,
                session.sprites.orientation == 0 ? y + session.boardH : y, () -> session.hitMarks[i].active);
    }

    @Test
    public void aFindScoresAndStartsTheComboTime() {
        int hits = round().hits;
        int i = 0;
        // Starts from the first difference not yet found, because earlier tests in this class may
        // have found some.
        while (session.hitMarks[i].active) {
            i++;
        }
        find(i);
        assertEquals(hits + 1, round().hits);
        // A find switches the clock to mode 1, the combo time, and adds a worm of type 2 for that
        // find.
        assertEquals(1, session.clock.mode);
        assertEquals(2, session.worms[session.foundCount - 1].type);
    }

    @Test
    public void aMissCostsTimeAndEndsTheComboTime() {
        int misses = round().misses;
        short elapsed = session.clock.elapsed;
        // The point (2, 2) lies on the upper copy away from any difference, so it counts as a
        // miss, adds at least 50 to elapsed and resets the clock mode to 0.
        press(2, 2, () -> round().misses > misses);
        assertTrue(session.clock.elapsed >= elapsed + 50);
        assertEquals(0, session.clock.mode);
    }

    @Test
    public void aFoundPictureIsRankedFromItsScoreAndTheNextOneLoads() {
        int played = game.progress.playedCount;
        for (int i = 0; i < session.roundSize; i++) {
            if (!session.hitMarks[i].active) {
                find(i);
            }
        }
        waitFor(() -> session.clearBanner.active);
        Spawn round = session.roundStats[played];
        // With 5 hits, 2 combos, time 30 and 1 miss the score is 50 + 20 + 70 - 30 - 10 = 100.
        assertEquals(round.hits * 10 + round.combos * 10 + 70 - round.time - round.misses * 10, round.score);
        // That score of 100 falls in the second band (80 to 109), so the banner type is 2.
        assertEquals(round.score < 80 ? 1 : round.score < 110 ? 2 : round.score < 135 ? 3 : 4, session.clearBanner.type);
        waitFor(() -> game.progress.playedCount == played + 1 && session.state == 2);
    }

    @Test
    public void aFinishedGameShowsItsResultAndSavesTheCoins() {
        // Clears every picture until state 3; each pass waits for either the game end or the next
        // picture in play.
        while (session.state != 3) {
            untilPlaying();
            for (int i = 0; i < session.roundSize; i++) {
                if (!session.hitMarks[i].active) {
                    find(i);
                }
            }
            int played = game.progress.playedCount;
            waitFor(() -> session.state == 3 || game.progress.playedCount > played && session.state == 2);
        }
        // The finished pack's record keeps the total score and rank in slot 0.
        SaveRecord pack = game.packs[game.progress.packId];
        assertEquals(session.stats.totalScore, pack.bestScore[0]);
        assertEquals(session.stats.rank, pack.rank[0]);
        assertTrue(pack.completion[0] > 0);
        // Waits for result step 20 before reading coins.
        waitFor(() -> session.result.step > 20);
        int coins = game.saveData.coins;
        assertTrue(coins > 0);
        // Zeroes the coins in memory, so only load((byte) 2) reading the saved record can restore
        // them.
        game.saveData.coins = 0;
        game.load((byte) 2);
        assertEquals(coins, game.saveData.coins);
        key(-5);
        waitFor(() -> game.updateState == 3);
    }
}
