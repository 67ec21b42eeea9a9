/*
 * Plain record of an active flag, timestamp, delay, frame and cell.
 */
package main;

final class Config {
	public boolean active;
	public long lastTime;
	public short delay;
	public byte frame;
	public byte cell;
}
