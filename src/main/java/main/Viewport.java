/*
 * Mutable display state: two images, timing counters, screen and viewport sizes, scroll offsets
 * and three flags; AlertDialog reads width, height and canvas.
 */
package main;

import javax.microedition.lcdui.Image;

final class Viewport {

    public Image   canvas;
    public Image   backBuffer;

    public long    now;
    public long    lastTick;
    public long    tickInterval;
    public long    frames;

     public short    screenWidth;
     public short    screenHeight;
     public short    width;
     public short    height;
    public short offsetX;   
    public short offsetY;    

    public boolean scrolling;
    public boolean active;
    public boolean firstRun;

}
