/*
 * Checks the main menu on the shared booted game. It covers cursor wrap, key presses inside one
 * frame, touch opening and closing, help page limits, and that the sound setting is saved and read
 * back.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;

public class MainMenuTest extends Harness {

    @Before
    public void onMainMenu() {
        // Title state 1 is passed only once per class boot, so only the first test to run walks
        // through it.
        if (game.updateState == 1) {
            toMainMenu();
        }
        assertEquals(0, game.menu.state);
    }

    @Test
    public void upAndDownWrapAroundTheSixItems() {
        moveTo(0);
        // Up from item 0 wraps to the last of the six items, and down from there wraps back to 0.
        key(-1);
        assertEquals(5, game.menu.mainMenu.curPos);
        key(-2);
        assertEquals(0, game.menu.mainMenu.curPos);
    }

    @Test
    public void twoQuickDownTapsInOneFrameMoveTwoRows() {
        moveTo(0);
        GameCanvas canvas = canvas();
        // Both press and release pairs arrive before a frame runs, so the count proves that each
        // press is queued and none is lost.
        for (int i = 0; i < 2; i++) {
            canvas.keyPressed(-2);
            canvas.keyReleased(-2);
        }
        long frames = game.viewport.frames;
        // Five frames give the queued moves time to be applied before the cursor is read.
        waitFor(() -> game.viewport.frames > frames + 5);
        assertEquals(2, game.menu.mainMenu.curPos);
    }

    @Test
    public void inquiryOpensByTouchAndItsReturnButtonGoesBack() {
        // The first tap on a row only moves the cursor there (item 4); a second tap on the
        // selected row opens it.
        tap(120, 267);
        assertEquals(4, game.menu.mainMenu.curPos);
        tap(120, 267);
        assertEquals(6, game.menu.state);
        tap(210, 300);
        assertEquals(0, game.menu.state);
    }

    @Test
    public void helpPagesTurnWithinTheSixteenPages() {
        choose(2);
        assertEquals(3, game.menu.state);
        tap(120, 200);
        assertEquals(0, game.menu.subState);
        tap(120, 130);
        assertEquals(1, game.menu.subState);
        key(-3);
        assertEquals(0, game.menu.helpPage.curPos);
        // Sixteen presses from page 0 stop at page 15 rather than wrapping.
        for (int i = 0; i < 16; i++) {
            key(-4);
        }
        assertEquals(15, game.menu.helpPage.curPos);
        assertNotNull(game.menu.explainImage);
        long frames = game.viewport.frames;
        waitFor(() -> game.viewport.frames > frames + 2);
        // The tap at (64, 230) turns one page back, from 15 to 14.
        tap(64, 230);
        assertEquals(14, game.menu.helpPage.curPos);
        key(-7);
        assertEquals(0, game.menu.subState);
        key(-7);
        assertEquals(0, game.menu.state);
    }

    @Test
    public void soundSettingIsSavedOnLeavingAndReadBack() {
        choose(3);
        assertEquals(4, game.menu.state);
        byte sound = game.settings.volume;
        key(-4);
        // The right key toggles the volume between 0 and 3.
        assertEquals(sound > 0 ? 0 : 3, game.settings.volume);
        key(-7);
        waitFor(() -> game.menu.state == 0);
        // Puts back the old value in memory, so only load((byte) 1) reading the stored record can
        // bring back the toggled one.
        game.settings.volume = sound;
        game.load((byte) 1);
        assertEquals(sound > 0 ? 0 : 3, game.settings.volume);
    }
}
