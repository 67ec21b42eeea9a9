package main;

final class Player {
    public byte frame;
    public ShortPoint position = new ShortPoint(0, 0);
    public short health;
    public byte slice;
    public byte step;
    public long speed;
}
