/*
 * Plain counters for a result: score, counts, rank, coins and time.
 */
package main;

final class Hud {
    public short completion;
    public short totalScore;
    public byte hits;
    public byte combos;
    public byte misses;
    public byte rank;
    public int coins;
    public int totalTime;
}
