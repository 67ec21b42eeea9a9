/*
 * Holds direction, position, timing and frame values; the constructor starts pos at (0, 0).
 */
package main;

final class GameStats {
    public byte direction;
    public ShortPoint pos;
    public short duration;
    public long lastTime;
    public byte frame;
    public int span;
    public short limit;
    
    public GameStats() {
        this.pos = new ShortPoint(0, 0);
    }
}
