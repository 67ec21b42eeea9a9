/*
 * Per-round tally of hits, combos, misses, time and score.
 */
package main;

final class Spawn {
    public byte hits;
    public byte combos;
    public short time;
    public byte misses;
    public short score;
}
