/*
 * Mutable holder for an active flag, type, position, timing and frame counters; the position
 * starts at the origin.
 */
package main;

final class Pointer
{

    public Pointer()
    {
        pos = new ShortPoint( 0, 0 );
    }

    public boolean active;
    public byte type;
    public ShortPoint pos;
    public long lastTime;
    public short delay;
    public byte frame;
    public byte frameBase;
    public byte frameCount;
}
