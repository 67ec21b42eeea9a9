/*
 * Plain record of a mode byte plus three elapsed-and-limit short counter pairs.
 */
package main;

final class Layout {
	public byte mode;
	public short elapsed;
	public short limit;
	public short comboElapsed;
	public short comboLimit;
	public short freezeElapsed;
	public short freezeLimit;
}
