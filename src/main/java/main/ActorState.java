package main;

final class ActorState {
    public boolean visible;
    public byte kind;
    public ShortPoint position = new ShortPoint(0, 0);
    public byte direction;
    public byte state;
    public short speed;
    public long ticks;
    public byte level;
}
