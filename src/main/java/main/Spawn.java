package main;

final class Spawn {
    public byte team;
    public byte lifeCount;
    public short y;
    public byte attackTime;
    public short rate;
}
