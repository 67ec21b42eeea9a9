/*
 * Holds a rectangle's position and size as four mutable short fields.
 */
package main;

final class Bounds {

    short x;
    short y;
    short width;
    short height;

    public Bounds() {
    }
}
