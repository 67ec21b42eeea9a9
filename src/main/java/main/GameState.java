/*
 * Central game context shared by the MIDlet and its screens. It holds the settings, save data,
 * screen objects and state bytes that initGame fills in, plus small helpers for timing, hit tests
 * and random numbers. Persistence uses two record stores, one for settings and one for game
 * progress. save appends a fixed-layout record, and load reads back the newest one in the same
 * field order, so the two methods must change together.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GameState {
    ModeFlags settings = new ModeFlags();
    ScreenPainter painter;
    EventQueue input;
    SlotPool timers;
    Viewport viewport = new Viewport();
    DialogState dialog;
    Progress progress = new Progress();
    PlayState saveData = new PlayState();
    HiddenCatch midlet;
    ResetScreen titleScreen;
    MenuScreen menu;
    SelectScreen selectScreen;
    Game stage;
    /**
     * These three state bytes start at 0. initGame resets them to 0 and sets all three to 1 once
     * the title screen is ready, and resumeGame checks drawState for 2.
     */
    byte updateState = 0;
    byte drawState = 0;
    byte inputState = 0;
    
    // 正弦查表数组：1000 * sin(angle)，共 91 个值 (0-90度)
    // 使用整数定点运算模拟浮点数
    final short[] sineTable = {
        0, 17, 35, 52, 70, 87, 105, 122, 139, 156,
        174, 191, 208, 225, 242, 259, 276, 292, 309, 326,
        342, 358, 375, 391, 407, 423, 438, 454, 469, 485,
        500, 515, 530, 545, 559, 574, 588, 602, 616, 629,
        643, 656, 669, 682, 695, 707, 719, 731, 743, 755,
        766, 777, 788, 799, 809, 819, 829, 839, 848, 857,
        866, 875, 883, 891, 899, 906, 914, 921, 927, 934,
        940, 946, 951, 956, 961, 966, 970, 974, 978, 982,
        985, 988, 990, 993, 995, 996, 998, 999, 999, 1000,
        1000
    };

    /**
     * Four packs, indexed in step with packLevels and packPrefixes. initGame fills entry j from
     * index j of both arrays, so pack 0 gets level 3 and the pack4_ prefix.
     */
    SaveRecord[] packs = new SaveRecord[4];
    byte[] packLevels = {3, 1, 2, 2};
    String[] packPrefixes = {"pack/pack4_", "pack/pack1_", "pack/pack2_", "pack/pack3_"};
    private Random random = new Random();

    public GameState() {
        // 这些表在此构建，但不会被保存
        short[][] thresholdPairs = {{500, 500}, {1000, 1100}, {2000, 2300}, {3000, 3700}};
        short[][] stageTables = {
            {0, 20, 25, 30, 25, 20, 30, 20, 25, 30, 30},
            {0, 500, 600, 1000, 600, 500, 1000, 500, 600, 1000, 1000}
        };
        short[] timeTable = {500, 500, 500, 1100, 500, 500, 700, 1100};
    }

    /**
     * Maps speed to a delay: speed 2 gives 0, speed 1 gives 25 and speed 0 gives 50, so a higher
     * speed setting means a shorter delay.
     */
    final int getDelay() {
        return (2 - this.settings.speed) * 25;
    }

    /**
     * Bounds are inclusive on every side, so a point lying exactly on an edge counts as inside. If
     * left > right or top > bottom, no point can match.
     */
    static boolean intersects(Rect r, ShortPoint p) {
        if (r.left > p.posX) {
            return false;
        }
        if (r.right < p.posX) {
            return false;
        }
        if (r.top > p.posY) {
            return false;
        }
        if (r.bottom < p.posY) {
            return false;
        }
        return true;
    }

    /**
     * Returns a value from min up to max - 1, or 0 (not min) when the range is empty. E.g. min 3,
     * max 7 gives range 4; nextInt() % 4 falls in -3..3, its absolute value in 0..3, so the result
     * is 3..6.
     */
    final int randomBetween(int min, int max) {
        if (max <= min) {
            return 0;
        }
        int range = max - min;
        return Math.abs(this.random.nextInt() % range) + min;
    }

    static int absValue(int value) {
        return value < 0 ? -value : value;
    }

    /**
     * Shorthand for writing the game-progress record.
     */
    final void saveGameData() {
        save((byte) 2);
    }

    /**
     * Type 1 writes settings and type 2 writes game progress; any other type does nothing. The
     * store is opened without creating it, so a save before the store exists drops into the catch
     * and writes nothing. Each call appends a new record rather than replacing one.
     */
    final void save(byte recordType) {
        RecordStore rs = null;
        switch (recordType) {
            case 1:
                try {
                    rs = RecordStore.openRecordStore("HiddenCatchSetting", false);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);
                    // Settings layout is four booleans, three bytes and an int, 11 bytes in total,
                    // which is the minimum that load checks for.
                    dos.writeBoolean(this.settings.unlockAll);
                    dos.writeBoolean(this.settings.expertUnlocked);
                    dos.writeBoolean(this.settings.hardUnlocked);
                    dos.writeBoolean(this.settings.touchEnabled);
                    dos.writeByte(this.settings.volume);
                    dos.writeByte(this.settings.bgmOnly);
                    dos.writeByte(this.settings.speed);
                    dos.writeInt(this.settings.score);
                    dos.flush();
                    dos.close();
                    byte[] data = baos.toByteArray();
                    rs.addRecord(data, 0, data.length);
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();
                            return;
                        } catch (Exception e1) {
                            return;
                        }
                    }
                    return;
                } catch (Throwable th) {
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();
                        } catch (Exception e) {
                        }
                    }
                    throw th;
                }
            case 2:
                try {
                    rs = RecordStore.openRecordStore("HiddenCatchGameData", false);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);
                    // Game-data layout is two ints, one boolean and two boolean pairs: 8 + 1 + 4 =
                    // 13 bytes, matching load's length check.
                    dos.writeInt(this.saveData.coins);
                    dos.writeInt(this.saveData.coupons);
                    dos.writeBoolean(this.saveData.firstGame);
                    for (int i = 0; i < 2; i++) {
                        dos.writeBoolean(this.saveData.selected[i]);
                        dos.writeBoolean(this.saveData.confirmed[i]);
                    }
                    dos.flush();
                    dos.close();
                    byte[] data = baos.toByteArray();
                    rs.addRecord(data, 0, data.length);
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();
                            return;
                        } catch (Exception e1) {
                            return;
                        }
                    }
                    return;
                } catch (Throwable th) {
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();
                        } catch (Exception e) {
                        }
                    }
                    throw th;
                }
            default:
                return;
        }
    }

    /**
     * Returns true only when a full record was read for type 1 or 2; any other type returns true
     * without reading anything. Opening with create enabled means a missing store is created
     * empty, and the read that follows fails, returning false.
     */
    final boolean load(byte recordType) {
        RecordStore rs = null;
        switch (recordType) {
            case 1:
                try {
                    rs = RecordStore.openRecordStore("HiddenCatchSetting", true);
                    RecordEnumeration re = rs.enumerateRecords(null, null, true);
                    // Uses the record count as the ID. This picks the latest appended record as
                    // long as IDs run from 1 with none deleted. With no records the ID is 0,
                    // getRecord throws, and control lands in the catch.
                    int recordId = re.numRecords();
                    byte[] data = rs.getRecord(recordId);
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bais);
                    // A record shorter than the 11-byte settings layout is rejected before any
                    // field is changed.
                    if (dis.available() < 11) {
                        rs.closeRecordStore();
                        return false;
                    }
                    this.settings.unlockAll = dis.readBoolean();
                    this.settings.expertUnlocked = dis.readBoolean();
                    this.settings.hardUnlocked = dis.readBoolean();
                    this.settings.touchEnabled = dis.readBoolean();
                    this.settings.volume = dis.readByte();
                    this.settings.bgmOnly = dis.readByte();
                    this.settings.speed = dis.readByte();
                    this.settings.score = dis.readInt();
                    dis.close();
                    rs.closeRecordStore();
                    return true;
                } catch (Exception e) {
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();
                        } catch (Exception e1) {
                        }
                    }
                    return false;
                }
            case 2:
                try {
                    rs = RecordStore.openRecordStore("HiddenCatchGameData", true);
                    RecordEnumeration re = rs.enumerateRecords(null, null, true);
                    int recordId = re.numRecords();
                    byte[] data = rs.getRecord(recordId);
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bais);
                    // Same guard, here for the 13-byte game-data layout.
                    if (dis.available() < 13) {
                        rs.closeRecordStore();
                        return false;
                    }
                    this.saveData.coins = dis.readInt();
                    this.saveData.coupons = dis.readInt();
                    this.saveData.firstGame = dis.readBoolean();
                    for (int i = 0; i < 2; i++) {
                        this.saveData.selected[i] = dis.readBoolean();
                        this.saveData.confirmed[i] = dis.readBoolean();
                    }
                    dis.close();
                    rs.closeRecordStore();
                    return true;
                } catch (Exception e2) {
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();
                        } catch (Exception e1) {
                        }
                    }
                    return false;
                }
            default:
                return true;
        }
    }
}
