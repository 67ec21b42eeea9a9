/*
 * Holds twenty cells as parallel rectangle, id and state arrays, plus images, an image count and
 * an orientation; the constructor creates every cell rectangle.
 */
package main;

import javax.microedition.lcdui.Image;

final class SpriteBank {
	public short imageCount;
	public short orientation;
	public Rect[] cells = new Rect[20];
	public short[] cellIds = new short[20];
	public short[] cellStates = new short[20];
	public Image[] cellImages = new Image[21];
	
	public SpriteBank() {
	    for (int i = 0; i < 20; i++) {
	        this.cells[i] = new Rect();
	    }
	}
}
