/*
 * Plain record pairing a short type and key with a timestamp.
 */
package main;

final class Event {
    short type;
    short key;
    long time;

    public Event() {
    }
}
