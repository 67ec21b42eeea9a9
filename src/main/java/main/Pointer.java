package main;

final class Pointer
{

    public Pointer()
    {
        position = new ShortPoint( 0, 0 );
    }

    public boolean active;
    public byte kind;
    public ShortPoint position;
    public long time;
    public short value;
    public byte frame;
    public byte phase;
    public byte step;
}
