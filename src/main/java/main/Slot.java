/*
 * Positioned slot holding an index, state and active flag.
 */
package main;

final class Slot {
    public ShortPoint pos = new ShortPoint(0, 0);
    public byte index;
    public byte state;
    public boolean active;
}
