package main;

final class Config {
	public boolean active;
	public long ticks;
	public short score;
	public byte lives;
	public byte stage;
}
