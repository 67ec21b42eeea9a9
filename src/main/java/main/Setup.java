/*
 * The constructor builds two points and two rectangles as locals and keeps none of them, so an
 * instance holds no state.
 */
package main;

final class Setup {
    Setup() {
        ShortPoint viewport = new ShortPoint(0, 0);
        ShortPoint objectPos = new ShortPoint(0, 0);
        Rect objectRect = new Rect();
        Rect viewportRect = new Rect();
    }
}
