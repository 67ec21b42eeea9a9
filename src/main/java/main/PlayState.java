package main;

final class PlayState {
    public int index;
    public int count;
    public boolean enabled;
    public boolean[] selected = new boolean[2];
    public boolean[] confirmed = new boolean[2];

}
