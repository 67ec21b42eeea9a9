/*
 * Checks the first start: the title with its images, the six-item main menu, and the two record
 * stores written then read back by load((byte) 1).
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest extends Harness {

    @Test
    public void titleThenAnyKeyOpensTheMainMenu() {
        assertEquals(1, game.drawState);
        assertTrue(game.titleScreen.titleImage != null && game.titleScreen.anyKeyImage != null);
        toMainMenu();
        assertEquals(6, game.menu.mainMenu.length);
        assertEquals(0, game.menu.mainMenu.curPos);
    }

    @Test
    public void firstStartWritesTheSettingsThatTheNextStartReads() {
        assertTrue(Arrays.asList(RecordStore.listRecordStores()).containsAll(Arrays.asList("HiddenCatchSetting", "HiddenCatchGameData")));
        // Sets touch and speed to values other than the saved ones, so only a successful load can
        // restore touch to match pointer support and speed to 2.
        game.settings.touchEnabled = !canvas().hasPointerEvents();
        game.settings.speed = 0;
        assertTrue(game.load((byte) 1));
        assertEquals(canvas().hasPointerEvents(), game.settings.touchEnabled);
        assertEquals(2, game.settings.speed);
    }
}
