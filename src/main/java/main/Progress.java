package main;

public final class Progress {

    short x;
    String name;
    short tier;
    byte kind;
    byte level;
    byte slot;
    byte count;
    byte state;
    byte flags;
    byte rank;
    byte[] slots = new byte[10];

    int score;


    public Progress() {
        // Lookup tables built here but never stored
        short[][] buff = {
                {0, 20, 25, 30, 25, 20, 30, 20, 25, 30, 30},
                {0, 500, 600, 1000, 600, 500, 1000, 500, 600, 1000, 1000}
        };
        short[][] effect = new short[][]{{500, 500}, {1000, 1100}, {2000, 2300}, {3000, 3700}};
    }

    final void clearSlots() {
        for (int n = 0; n < 10; n++) {
            this.slots[n] = -1;
        }
    }

    final void init(short x, String name, byte xkind, byte mode, byte newLevel, short attackScore) {
        state = 0;
        this.name = name;
        this.kind = xkind;
        rank = (byte) HiddenCatch.instance.game.randomBetween(0, 2);
        this.tier = (short) (attackScore / 100);
        if (this.tier >= 2) this.tier = 2;
        this.x = x;
        this.level = newLevel;
        // Level 4 picks a random slot
        if (newLevel != 4) {
            this.slot = newLevel;
        } else {
            this.slot = (byte) HiddenCatch.instance.game.randomBetween(0, 4);
        }
        for (int n = 0; n < xkind; n++) {
            this.slots[n] = (byte) n;
        }
    }

}
