package main;

final class Segment {
    public long duration;
    public ShortPoint kill = new ShortPoint(0, 0);
    public ShortPoint buff = new ShortPoint(0, 0);
    public byte tower;
    public byte bullet;
}
