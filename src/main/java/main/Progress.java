/*
 * Records how a picture pack is played: its id, name prefix, picture count, chosen and current
 * mode, a strip level derived from completion, and a ten-slot picture order. reset marks every
 * order slot empty, and setup fills the first slots and draws random values through the shared
 * game instance, so setup needs HiddenCatch.instance.game to be set.
 */
package main;

public final class Progress {

    short packId;
    String prefix;
    short stripLevel;
    byte pictureCount;
    byte mode;
    byte currentMode;
    byte picture;
    byte playedCount;
    byte stripCount;
    byte halfIndex;
    byte[] pictureOrder = new byte[10];

    int timer;


    public Progress() {
        // Lookup tables built here but never stored
        short[][] buff = {
                {0, 20, 25, 30, 25, 20, 30, 20, 25, 30, 30},
                {0, 500, 600, 1000, 600, 500, 1000, 500, 600, 1000, 1000}
        };
        short[][] effect = new short[][]{{500, 500}, {1000, 1100}, {2000, 2300}, {3000, 3700}};
    }

    final void reset() {
        for (int n = 0; n < 10; n++) {
            // -1 marks a slot that holds no picture.
            this.pictureOrder[n] = -1;
        }
    }

    final void setup(short packId, String prefix, byte count, byte mode, byte selectedMode, short completion) {
        playedCount = 0;
        this.prefix = prefix;
        this.pictureCount = count;
        // randomBetween is given the bounds 0 and 2.
        halfIndex = (byte) HiddenCatch.instance.game.randomBetween(0, 2);
        // Integer division then a cap at 2: completion 99 gives 0, 150 gives 1, and 250 gives 2.
        this.stripLevel = (short) (completion / 100);
        if (this.stripLevel >= 2) this.stripLevel = 2;
        this.packId = packId;
        this.mode = selectedMode;
        // Level 4 picks a random slot
        if (selectedMode != 4) {
            this.currentMode = selectedMode;
        } else {
            this.currentMode = (byte) HiddenCatch.instance.game.randomBetween(0, 4);
        }
        // Slot n gets picture n; a count above ten overruns the array, and slots past count keep
        // their earlier values.
        for (int n = 0; n < count; n++) {
            this.pictureOrder[n] = (byte) n;
        }
    }

}
