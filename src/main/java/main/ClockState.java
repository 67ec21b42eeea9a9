/*
 * Holds a state byte and two long times, all starting at zero.
 */
package main;

final class ClockState {
    byte state = 0;
    long startTime = 0;
    long repeatTime = 0;

    public ClockState() {
    }
}
