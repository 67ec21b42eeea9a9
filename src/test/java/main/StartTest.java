package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest extends Harness {

    @Test
    public void titleThenAnyKeyOpensTheMainMenu() {
        assertEquals(1, game.mode);
        assertTrue(game.titleImages.imageFront != null && game.titleImages.imageBack != null);
        toMainMenu();
        assertEquals(6, game.animation.mainMenu.length);
        assertEquals(0, game.animation.mainMenu.curPos);
    }

    @Test
    public void firstStartWritesTheSettingsThatTheNextStartReads() {
        assertTrue(Arrays.asList(RecordStore.listRecordStores()).containsAll(Arrays.asList("HiddenCatchSetting", "HiddenCatchGameData")));
        game.clock.enabled = !canvas().hasPointerEvents();
        game.clock.stage = 0;
        assertTrue(game.load((byte) 1));
        assertEquals(canvas().hasPointerEvents(), game.clock.enabled);
        assertEquals(2, game.clock.stage);
    }
}
