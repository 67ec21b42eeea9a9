package main;

final class ClockState {
    byte state = 0;
    long startTime = 0;
    long endTime = 0;

    public ClockState() {
    }
}
