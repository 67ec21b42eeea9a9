package main;

final class ItemState {
    public byte type;
    public byte group;
    public byte flag;
    public short count;
    public long lastTick;
    public ShortPoint location = new ShortPoint(0, 0);
}
