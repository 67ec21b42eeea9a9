/*
 * Drives a running round into the pause menu and checks its items. The clock stops while paused,
 * help and settings return to their own item, quit asks first, and leaving the app and coming back
 * brings up the pause canvas.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends Harness {

    @Before
    public void inPlay() {
        // Reaches play from whatever state an earlier test left: title to menu, menu item 0 and
        // then fire on the select screen.
        if (game.updateState == 1) {
            toMainMenu();
        }
        if (game.updateState == 2) {
            choose(0);
            key(-5);
        }
        // State 2 is play and 5 is paused; a paused session left by another test is resumed
        // through item 0.
        waitFor(() -> game.stage.session != null && game.stage.session.state >= 2);
        if (game.stage.session.state == 5) {
            pauseMenu(0);
            key(-5);
        }
        untilPlaying();
    }

    static void pauseMenu(int item) {
        // The soft key is pressed only in play, so calling this while already paused just waits.
        if (game.stage.session.state == 2) {
            key(-7);
        }
        // Waits for five ticks of the pause screen before steering its cursor.
        waitFor(() -> game.stage.session.state == 5 && game.stage.session.tick >= 5);
        while (game.stage.session.pauseCursor.curPos != item) {
            key(-2);
        }
    }

    @Test
    public void aSoftKeyPausesTheClockAndResumeRunsItAgain() {
        pauseMenu(0);
        short elapsed = game.stage.session.clock.elapsed;
        pause(500);
        // Half a second paused leaves elapsed unchanged.
        assertEquals(elapsed, game.stage.session.clock.elapsed);
        key(-5);
        assertEquals(2, game.stage.session.state);
        waitFor(() -> game.stage.session.clock.elapsed > elapsed);
    }

    @Test
    public void helpAndSettingsGoBackToTheirPauseItemWithThePictureKept() {
        pauseMenu(1);
        key(-5);
        assertEquals(3, game.menu.state);
        key(-7);
        // Leaving help returns to update state 5 with the cursor still on item 1; settings does
        // the same on item 2.
        waitFor(() -> game.updateState == 5);
        assertEquals(1, game.stage.session.pauseCursor.curPos);
        key(-2);
        key(-5);
        assertEquals(4, game.menu.state);
        key(-7);
        waitFor(() -> game.updateState == 5);
        assertEquals(2, game.stage.session.pauseCursor.curPos);
        // The round's cell and bar images are still loaded after the menus were shown.
        assertNotNull(game.stage.session.sprites.cellImages[0]);
        assertNotNull(game.stage.session.barImage);
    }

    @Test
    public void quitAsksFirstThenGoesToTheMainMenu() {
        pauseMenu(3);
        key(-5);
        assertTrue(game.stage.confirmQuit);
        // The soft key answers no, clears confirmQuit and keeps the session paused.
        key(-7);
        assertTrue(!game.stage.confirmQuit);
        assertEquals(5, game.stage.session.state);
        key(-5);
        key(-5);
        waitFor(() -> game.updateState == 2 && game.menu.state == 0);
    }

    @Test
    public void leavingTheAppStopsTheGameAndComingBackShowsThePauseScreen() throws Exception {
        GameCanvas canvas = canvas();
        // pauseApp must stop the canvas loop, and elapsed is read after half a second to prove the
        // clock stayed still.
        MIDletBridge.getMIDletAccess(HiddenCatch.instance).pauseApp();
        assertTrue(!canvas.running);
        pause(500);
        short elapsed = game.stage.session.clock.elapsed;
        MIDletBridge.getMIDletAccess(HiddenCatch.instance).startApp();
        waitFor(() -> current() instanceof PauseCanvas);
        assertEquals(elapsed, game.stage.session.clock.elapsed);
        // Sends the key on the display's event thread through callSerially, so the resume takes
        // the same path as a real key.
        Display.getDisplay(HiddenCatch.instance).callSerially(() -> ((PauseCanvas) current()).keyPressed(-5));
        waitFor(() -> current() == canvas && game.stage.session.clock.elapsed > elapsed);
    }
}
