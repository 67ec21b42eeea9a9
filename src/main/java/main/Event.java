package main;

final class Event {
    short y;
    short x;
    long startTime;

    public Event() {
    }
}
