package main;

final class Unit {
    public ShortPoint position = new ShortPoint(0, 0);
    public byte tLevel;
    public byte world;
    public short radius;
    public byte slot;
    public byte life;
    public byte level;
    public long angle;
    public boolean damage;
}
