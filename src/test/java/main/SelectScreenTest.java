/*
 * Checks the select screen reached from any earlier state. It covers pack scrolling and wrap,
 * starting a game on the chosen pack and mode, the ranking mode lock, yes/no dialogs and outlined
 * text colours. Private static members of SelectScreen are read by reflection.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class SelectScreenTest extends Harness {

    @Before
    public void onSelectScreen() {
        if (game.updateState == 1) {
            toMainMenu();
        }
        if (game.updateState == 5) {
            quitToMainMenu();
        }
        if (game.updateState == 2) {
            choose(0);
        }
        waitFor(() -> game.updateState == 3);
    }

    /** The pack under the carousel's cursor and the mode tab chosen, as the screen keeps them. */
    static int pack() throws Exception {
        // currentPackIndex is static, so it is invoked with a null target, and its byte result is
        // unboxed.
        Method m = SelectScreen.class.getDeclaredMethod("currentPackIndex");
        m.setAccessible(true);
        return (Byte) m.invoke(null);
    }

    static int tab() throws Exception {
        // modeCursor is a static field, so it is read with a null target.
        Field f = SelectScreen.class.getDeclaredField("modeCursor");
        f.setAccessible(true);
        return ((Cursor) f.get(null)).curPos;
    }

    /**
     * With four packs, right moves +1 and five lefts from there come back to the first; the tap at
     * x 15 steps back one, (first + 3) % 4, and x 224 steps forward.
     */
    @Test
    public void packsScrollBothWaysAndWrapAround() throws Exception {
        int first = pack();
        key(-4);
        assertEquals((first + 1) % 4, pack());
        for (int i = 0; i < 5; i++) {
            key(-3);
        }
        assertEquals(first, pack());
        tap(15, 70);
        assertEquals((first + 3) % 4, pack());
        tap(224, 70);
        assertEquals(first, pack());
    }

    @Test
    public void aGameStartsOnThePackAndModeChosenAndComingBackShowsThemAgain() throws Exception {
        key(-4);
        int chosen = pack();
        // The tap at (40, 200) picks tab 3, and fire starts the game with that pack's prefix and
        // four pictures.
        tap(40, 200);
        assertEquals(3, tab());
        key(-5);
        waitFor(() -> game.updateState == 5);
        assertEquals(chosen, game.progress.packId);
        assertEquals(game.packPrefixes[chosen], game.progress.prefix);
        assertEquals(4, game.progress.pictureCount);
        assertEquals(3, game.progress.mode);
        quitToMainMenu();
        choose(0);
        // After quitting and choosing item 0 again, the screen still shows the same pack and tab.
        assertEquals(chosen, pack());
        assertEquals(3, tab());
    }

    @Test
    public void rankingModeOpensOnlyWhenEveryOtherModeHasRankFour() throws Exception {
        // Tab 4 is the ranking mode, reached by down keys.
        while (tab() != 4) {
            key(-2);
        }
        key(-5);
        // Without rank 4 in modes 0 to 3 an alert shows and the screen stays in state 3; fire
        // closes it.
        assertTrue(AlertDialog.isShowing());
        assertEquals(3, game.updateState);
        key(-5);
        assertTrue(!AlertDialog.isShowing());
        for (int mode = 0; mode < 4; mode++) {
            game.packs[pack()].rank[mode] = 4;
        }
        key(-5);
        waitFor(() -> game.updateState == 5);
        // Once unlocked, the game runs as mode 4 while currentMode holds one of the modes 0 to 3.
        assertEquals(4, game.progress.mode);
        assertTrue(game.progress.currentMode < 4);
    }

    @Test
    public void aYesNoDialogOffersTwoChoicesAndItsTitleTakesTheColoursAsked() {
        // Kind 2 gives two choices; right moves the cursor to 1 and fire closes the dialog.
        AlertDialog.show("[?]", "?", 2, 0, 0, 0);
        key(-4);
        assertEquals(1, game.dialog.cursor.curPos);
        key(-5);
        assertTrue(!AlertDialog.isShowing());
        assertEquals(3, game.updateState);

        Image image = Image.createImage(40, 30);
        ScreenPainter painter = new ScreenPainter();
        painter.setGraphics(image);
        painter.drawOutlinedText(20, 15, 3, "W", 0xff0000, 0x0000ff);
        int[] pixels = new int[40 * 30];
        image.getRGB(pixels, 0, 40, 0, 0, 40, 30);
        boolean outline = false, fill = false;
        for (int pixel : pixels) {
            // Masking 0xc0c0c0 keeps the top two bits of each channel, so a pixel counts as red
            // when red is at least 0xc0 and green and blue are below 0x40; blue is checked the
            // same way.
            outline |= (pixel & 0xc0c0c0) == 0xc00000;
            fill |= (pixel & 0xc0c0c0) == 0x0000c0;
        }
        assertTrue(outline && fill);
    }

    @Test
    public void backGoesToTheMainMenu() {
        key(-7);
        assertEquals(2, game.updateState);
        choose(0);
        // The tap at (220, 310) acts as back, like the soft key.
        tap(220, 310);
        assertEquals(2, game.updateState);
    }
}
