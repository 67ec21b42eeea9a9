package main;

final class Bounds {

    short left;
    short top;
    short right;
    short bottom;

    public Bounds() {
    }
}
