package main;

final class Slot {
    public ShortPoint pos = new ShortPoint(0, 0);
    public byte row;
    public byte col;
    public boolean infect;
}
