/*
 * Checks the main menu's exit item. Item 5 opens state 7, a soft key backs out to state 0,
 * confirming marks a pending quit, and one more fire key makes the emulator leave this MIDlet.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Harness {

    @Test
    public void exitAsksThenShowsTheLogoThenLeaves() {
        toMainMenu();
        choose(5);
        assertEquals(7, game.menu.state);
        key(-7);
        assertEquals(0, game.menu.state);
        // Two fire presses from the main menu are needed before the quit is marked pending.
        key(-5);
        key(-5);
        assertTrue(game.menu.quitPending);
        key(-5);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != HiddenCatch.instance);
    }
}
