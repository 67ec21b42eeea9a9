package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The splash shown at start: its plainest form, the game's name on a black
 * screen for a short while, then the game is built and shown. When the
 * MIDlet starts again after a pause, the game canvas is shown again instead,
 * and its showNotify puts up the pause screen.
 */
final class SplashScreen extends Canvas implements Runnable {
    private HiddenCatch midlet;
    private GameCanvas canvas;

    SplashScreen(HiddenCatch midlet, GameCanvas canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
        setFullScreenMode(true);
        // The wait runs on its own thread so the constructor returns and paint can draw the name
        // meanwhile.
        new Thread(this).start();
    }

    protected final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        g.drawString("HiddenCatch", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
    }

    public final void run() {
        try {
            // An interrupt only ends the 1.5 second wait early.
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
        }
        // No midlet set on the game means it was never built, so this is the first start.
        if (this.midlet.game.midlet == null) {
            this.midlet.initGame();
        } else {
            this.midlet.display.setCurrent(this.canvas);
        }
    }
}
