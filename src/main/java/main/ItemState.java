/*
 * Mutable record of an item's stage, animation frames, timing and position.
 */
package main;

final class ItemState {
    public byte stage;
    public byte frame;
    public byte frameMax;
    public short delay;
    public long lastTime;
    public ShortPoint pos = new ShortPoint(0, 0);
}
