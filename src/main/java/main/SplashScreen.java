package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The splash shown at start: its plainest form, the game's name on a black
 * screen for a short while, then the game is built and shown.
 */
final class SplashScreen extends Canvas implements Runnable {
    private HiddenCatch midlet;

    SplashScreen(HiddenCatch midlet, GameCanvas canvas) {
        this.midlet = midlet;
        setFullScreenMode(true);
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
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
        }
        this.midlet.initGame();
    }
}
