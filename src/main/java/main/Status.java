package main;

final class Status {
	public boolean enabled;
	public boolean visible;
	public byte level;
	public short count;
	public long time;
}
