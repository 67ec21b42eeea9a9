/*
 * Holds a step, a delay, and start and last timestamps.
 */
package main;

final class TimeRecord {
	public byte step;
	public short delay;
	public long startTime;
	public long lastTime;
	
}
