/*
 * Animated object with frame counter, type, active flag and position.
 */
package main;

final class Projectile {
    public byte frame;
    public byte frameCount;
    public byte type;
    public boolean active;
    public long startTime;
    public ShortPoint pos = new ShortPoint(0, 0);
}
