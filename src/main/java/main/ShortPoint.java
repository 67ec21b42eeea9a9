/*
 * Pair of short coordinates; the int constructor narrows by cast, so values outside -32768 to
 * 32767 wrap.
 */
package main;

final class ShortPoint {
	short posX, posY;

	ShortPoint() {

	}

	ShortPoint(int x, int y) {
		this.posX = (short) x;
		this.posY = (short) y;
	}

}
