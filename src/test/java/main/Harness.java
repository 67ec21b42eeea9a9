package main;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;

/**
 * Starts the MIDlet headless in MicroEmulator (once per test JVM: each test class has its own)
 * and plays it as a user does, through the canvas's key and pointer events.
 */
abstract class Harness {
    static GameState game;

    /**
     * All test classes share this one running game, so each test reaches its own start state from
     * wherever the last one left it.
     */
    @BeforeClass
    public static void boot() {
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "main.HiddenCatch"});
        waitFor(() -> current() instanceof GameCanvas);
        game = HiddenCatch.instance.game;
        // Title screen reached and ready for keys.
        waitFor(() -> game.updateState == 1);
    }

    static Displayable current() {
        return HiddenCatch.instance == null ? null : Display.getDisplay(HiddenCatch.instance).getCurrent();
    }

    static GameCanvas canvas() {
        return (GameCanvas) current();
    }

    /** A key held for a little over one frame. */
    static void key(int code) {
        // Each hold and gap lasts 200 ms, so the game reads every press and release in its own
        // frame.
        GameCanvas canvas = canvas();
        canvas.keyPressed(code);
        pause(200);
        canvas.keyReleased(code);
        pause(200);
    }

    static void tap(int x, int y) {
        GameCanvas canvas = canvas();
        canvas.pointerPressed(x, y);
        pause(250);
        canvas.pointerReleased(x, y);
        pause(250);
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds, polling every 20 ms, so a stuck game fails instead of
        // hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the game");
            }
            pause(20);
        }
    }

    /** From the title screen to the main menu, by a key. */
    static void toMainMenu() {
        key(-5);
        waitFor(() -> game.updateState == 2 && game.menu.state == 0);
    }

    /** On the main menu: down to an item, then fire. */
    static void choose(int item) {
        moveTo(item);
        key(-5);
    }

    static void moveTo(int item) {
        // The item must be a position the cursor reaches; down wraps, so any of them is.
        while (game.menu.mainMenu.curPos != item) {
            key(-2);
        }
    }

    /** In a game: wait through the ready screen and the stage intro until play. */
    static void untilPlaying() {
        waitFor(() -> game.stage.session != null && game.stage.session.state == 2);
    }

    /** In play: the pause menu's quit, confirmed, back to the main menu. */
    static void quitToMainMenu() {
        untilPlaying();
        key(-7);
        // State 5 is the pause menu; position 3 is its quit, and the two fire presses choose it
        // and then confirm.
        waitFor(() -> game.stage.session.state == 5);
        while (game.stage.session.pauseCursor.curPos != 3) {
            key(-2);
        }
        key(-5);
        key(-5);
        waitFor(() -> game.updateState == 2);
    }

    /** A press on the picture held until the game has read it, as a finger on the screen. */
    static void press(int x, int y, BooleanSupplier read) {
        // The release waits for the condition, so a slow frame cannot miss the press.
        canvas().pointerPressed(x, y);
        waitFor(read);
        canvas().pointerReleased(x, y);
        pause(300);
    }

    static Spawn round() {
        // The round being played is indexed by the count of pictures already played.
        return game.stage.session.roundStats[game.progress.playedCount];
    }
}
