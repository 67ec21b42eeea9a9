/*
 * Mutable per-actor record of activity, type, position and frame-animation timing, with public
 * fields and no behavior.
 */
package main;

final class ActorState {
    public boolean active;
    public byte type;
    public ShortPoint pos = new ShortPoint(0, 0);
    public byte frame;
    public byte frameCount;
    public short delay;
    public long lastTime;
    public byte number;
}
