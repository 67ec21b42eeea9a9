/*
 * Holds coin and coupon counts, a first-game flag and two two-entry flag arrays.
 */
package main;

final class PlayState {
    public int coins;
    public int coupons;
    public boolean firstGame;
    public boolean[] selected = new boolean[2];
    public boolean[] confirmed = new boolean[2];

}
