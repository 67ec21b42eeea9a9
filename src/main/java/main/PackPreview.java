/*
 * One carousel slot in SelectScreen: its loaded flag, pack index, position offset and image.
 */
package main;

import javax.microedition.lcdui.Image;

final class PackPreview {
	boolean loaded;
	byte index;
	byte offset;
	Image preview;
}
