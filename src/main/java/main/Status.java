/*
 * Plain record of active and granted flags, a frame, an amount and a timestamp.
 */
package main;

final class Status {
	public boolean active;
	public boolean granted;
	public byte frame;
	public short amount;
	public long lastTime;
}
