/*
 * Axis-aligned rectangle stored as four shorts; the int constructor truncates each value to 16
 * bits.
 */
package main;

final class Rect {
    short left;
    short top;
    short right;
    short bottom;

    public Rect() {
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }

    public Rect(int left, int top, int right, int bottom) {
        this.left = (short) left;
        this.top = (short) top;
        this.right = (short) right;
        this.bottom = (short) bottom;
    }

    /**
     * Signed difference, so this goes negative when right < left. height, by contrast, always
     * returns the absolute difference.
     */
    final int width() {
        return this.right - this.left;
    }

    final int height() {
        if (this.bottom > this.top) {
            return this.bottom - this.top;
        }
        return this.top - this.bottom;
    }
}
