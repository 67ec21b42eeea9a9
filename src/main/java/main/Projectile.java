package main;

final class Projectile {
    public byte state;
    public byte pos;
    public byte x;
    public boolean flag;
    public long skillTime;
    public ShortPoint position = new ShortPoint(0, 0);
}
