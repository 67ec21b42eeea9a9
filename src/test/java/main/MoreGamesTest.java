/*
 * Checks that main menu item 1 makes the emulator leave this MIDlet.
 */
package main;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MoreGamesTest extends Harness {

    @Test
    public void moreGamesOpensTheStoreAndLeaves() {
        toMainMenu();
        choose(1);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != HiddenCatch.instance);
    }
}
