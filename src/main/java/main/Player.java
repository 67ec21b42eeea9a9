/*
 * Position, delay, kind, count and last tick for the player.
 */
package main;

final class Player {
    public byte index;
    public ShortPoint pos = new ShortPoint(0, 0);
    public short delay;
    public byte kind;
    public byte count;
    public long lastTick;
}
