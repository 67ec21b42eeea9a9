/*
 * Timed movement with start and current positions, length and step.
 */
package main;

final class Segment {
    public long startTime;
    public ShortPoint curPos = new ShortPoint(0, 0);
    public ShortPoint pos = new ShortPoint(0, 0);
    public byte length;
    public byte step;
}
