/*
 * Full-screen pause view that paints a fixed 240x320 black panel with two centered white messages
 * and hands any key press or tap to the MIDlet's resumeGame.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class PauseCanvas extends Canvas {
    private HiddenCatch midlet;

    public PauseCanvas(HiddenCatch midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    protected final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xFFFFFF);
        g.drawString("暂停中", 120, 160, Graphics.TOP | Graphics.HCENTER);
        g.drawString("点击继续", 120, 190, Graphics.TOP | Graphics.HCENTER);
    }

    public final void keyPressed(int keyCode) {
        this.midlet.resumeGame();
    }

    public final void pointerPressed(int x, int y) {
        this.midlet.resumeGame();
    }
}
