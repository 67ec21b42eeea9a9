package main;

final class TimeRecord {
	public byte kind;
	public short code;
	public long bestTime;
	public long lastTime;
	
}
