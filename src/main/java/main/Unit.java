/*
 * Animated effect record with frames, delay, tick count, lifetime and active flag.
 */
package main;

final class Unit {
    public ShortPoint pos = new ShortPoint(0, 0);
    public byte type;
    public byte frame;
    public short delay;
    public byte frameCount;
    public byte tick;
    public byte lifetime;
    public long lastTime;
    public boolean active;
}
