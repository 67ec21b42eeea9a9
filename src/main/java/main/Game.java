/*
 * Runs one play session of a picture game. Each round shows two copies of one picture, stacked or
 * side by side. Depending on the mode, one copy carries cell overlays, shuffled strips, quarter
 * panels or puzzle pieces. startGame creates the GameSession that the other methods read through
 * session, so it must run first. beginStage loads a random picture for each round, tick advances
 * the round clocks, and finishRound and showResult close a round and the game. The drawing methods
 * render each copy into the viewport back buffer and blit it, advancing the timers they draw.
 * showResult turns round scores into ranks, completion, records and coins, and saves them.
 */
package main;

import javax.microedition.lcdui.Image;

public final class Game {
    /**
     * Supplies pairGroups and entries, the per-pack tables from which loadPictures reads image
     * counts and cell rectangles.
     */
    private DataTables tables = new DataTables();
    /**
     * Bonus coins for the result screen, indexed [packLevel - 1][rank] in drawResult. The four
     * rows cover pack levels 1 to 4, and only columns 1 to 4 are read because the bonus starts
     * only for ranks 1 to 4. Example: level 2 and rank 3 give 4 coins, or 1 when the score is not
     * a new record, since 3 is subtracted then.
     */
    private byte[][] bonusTable = new byte[][] { { 0, 1, 2, 3, 4, 0 }, { 0, 2, 3, 4, 5, 0 }, { 0, 3, 4, 5, 6, 0 }, { 0, 4, 5, 6, 7, 0 } };
    /**
     * Hard mode coins, indexed by the total hit count. showResult adds scoreTable[hits] to the
     * saved coins and drawResult prints the same entry. The nine entries cover 0 to 8 hits; 3 hits
     * give 100.
     */
    private short[] scoreTable = new short[] { 30, 50, 70, 100, 140, 180, 220, 240, 300 };
    /**
     * Ten 24-pixel square cells, laid out by startGame in a row along the bottom of the viewport.
     */
    private Rect[] slots;
    /**
     * Anchor points for the light sprite in drawBonus, one for each bonus frame from 2 to 6, read
     * as positions[frame - 2].
     */
    private ShortPoint[] positions;
    /**
     * Y offsets of the coin icon in drawBonus, one for each bonus frame from 0 to 4.
     */
    private short[] offsets;
    /**
     * Refilled with 512 fresh zero points by every beginStage that loads a picture.
     */
    private ShortPoint[] particles;
    /**
     * Touch areas of the four pause menu entries, recomputed by pauseGame from the pause sprite
     * size when touch input is enabled.
     */
    Rect[] pauseButtons;
    Rect[] resultButtons;
    /**
     * Mission captions indexed by session.mission, in the same order as missionRewards and the
     * cases of checkMission.
     */
    String[] missionTexts;
    /**
     * Coins that drawResult pays for a completed mission, indexed by session.mission, used when no
     * coupon reward was drawn.
     */
    byte[] missionRewards;
    /**
     * Index returned by timers.allocSlot. showResult, finishRound and pauseGame zero its timeLeft
     * entry, and tick and the resume choice in onSelect take a new one.
     */
    int timerSlot;
    /**
     * Shared state of the current game. It is null until startGame creates it and again after
     * clearSession. Most methods dereference it without a check; tick tests it first.
     */
    GameSession session;
    /**
     * Set by the first choice of the quit entry in onSelect. While it is set, drawPause shows the
     * confirmation overlay, and a second choice of the entry leaves for the main menu.
     */
    boolean confirmQuit;
    public int readyFrames;
    /**
     * Keeps the challenge failure alert in drawResult to a single showing per result screen;
     * showResult clears it.
     */
    private boolean challengeWarned;

    public Game() {
        byte[] waveHeights = { 20, 35, 45, 50, 50, 45, 35, 20 };
        byte[] frameOrder = { 0, 1, 2, 0, 3, 4 };
        byte[] animOrder = { 0, 1, 2, 3, 4, 5, 6, 5, 6 };
        // Each element is replaced with a fresh Rect by startGame, which needs exactly ten.
        this.slots = new Rect[10];
        this.positions = new ShortPoint[] { new ShortPoint(160, 130), new ShortPoint(138, 158), new ShortPoint(128, 168), new ShortPoint(106, 177), new ShortPoint(102, 181) };
        this.offsets = new short[] { 37, 34, 34, 52, 75 };
        // The slots stay null until beginStage fills them.
        this.particles = new ShortPoint[512];
        this.pauseButtons = new Rect[] { new Rect(), new Rect(), new Rect(), new Rect() };
        this.resultButtons = new Rect[] { new Rect(196, 10, 227, 39), new Rect(80, 274, 156, 292) };
        new Rect(0, 0, 240, 294);
        new ShortPoint();
        new ShortPoint();
        new ShortPoint();
        new ShortPoint();
        new Rect(95, 237, 148, 252);
        new Rect(94, 264, 157, 284);
        Rect[] hitBoxes = { new Rect(-25, -25, 50, 60), new Rect(-18, -36, 36, 36), new Rect(-18, -36, 36, 36), new Rect(-18, -36, 36, 36), new Rect(-18, -36, 36, 36), new Rect(-10, -20, 20, 40), new Rect(-30, -30, 60, 60) };
        Rect[] softKeys = { new Rect(175, 262, 205, 291), new Rect(207, 262, 236, 291) };
        // Five captions, matching missionRewards and the mission cases 0 to 4 in checkMission.
        this.missionTexts = new String[] { "\u5168\u90e8\u5b8c\u7f8e\u901a\u8fc7", "\u8fbe\u5230S\u7b49\u7ea7", "10\u4e2a\u4ee5\u4e0a\u7ec4\u5408", "\u627e\u51fa\u6240\u6709\u9519\u8bef", "\u4e0d\u72af\u9519\u8bef" };
        this.missionRewards = new byte[] { 12, 10, 8, 8, 6 };
        this.timerSlot = 0;
        this.readyFrames = 0;
    }

    /**
     * Either resumes or builds a new game. With resume set, it rebuilds the bottom slots, sets the
     * update, draw and input states to 5 and clears keys, keeping the current session. Otherwise
     * it creates a GameSession, zeroes its totals and per-round stats, places the player, loads
     * the ready screen images and rolls the optional mission and coupon reward.
     */
    final void startGame(boolean resume, boolean keepButtons) {
        // Slot i covers x from i*24 to i*24+24 in the bottom 24 pixels of the viewport, so slot 3
        // spans x 72 to 96.
        for (int i = 0; i < 10; ++i) {
            this.slots[i] = new Rect();
            this.slots[i].left = (short)(i * 24);
            this.slots[i].top = (short)(HiddenCatch.instance.game.viewport.height - 24);
            this.slots[i].right = (short)(this.slots[i].left + 24);
            this.slots[i].bottom = (short)(this.slots[i].top + 24);
        }
        // Resume leaves the session, its stats and its images as they are; only the global states
        // and keys are reset.
        if (resume) {
            HiddenCatch.instance.game.updateState = 5;
            HiddenCatch.instance.game.drawState = 5;
            HiddenCatch.instance.game.inputState = 5;
            HiddenCatch.instance.game.input.clearKeys();
            return;
        }
        this.session = new GameSession(this);
        if (this.session == null) {
            return;
        }
        // A new game is always normal mode with five rounds. finishRound compares playedCount with
        // roundCount, and showResult sums roundStats up to it.
        this.session.hardMode = false;
        this.session.roundCount = 5;
        HiddenCatch.instance.game.updateState = 5;
        HiddenCatch.instance.game.drawState = 5;
        HiddenCatch.instance.game.inputState = 5;
        HiddenCatch.instance.game.input.clearKeys();
        this.session.readyDone = false;
        // Every flag and counter below starts the new game at zero. finishRound later raises
        // stats.totalTime, and showResult adds the round totals.
        this.session.done = false;
        HiddenCatch.instance.game.input.clearKeys();
        this.session.state = 0;
        this.session.allPlayed = false;
        this.session.ticks = 0L;
        this.session.stats.completion = 0;
        this.session.stats.totalScore = 0;
        this.session.stats.hits = 0;
        this.session.stats.combos = 0;
        this.session.stats.misses = 0;
        this.session.stats.coins = 0;
        this.session.stats.rank = 0;
        this.session.stats.totalTime = 0;
        // All ten entries are cleared because spawnEffect and computeRank index roundStats by
        // playedCount, and showResult sums entries 1 to roundCount.
        for (int i = 0; i < 10; ++i) {
            this.session.roundStats[i].hits = 0;
            this.session.roundStats[i].combos = 0;
            this.session.roundStats[i].misses = 0;
            this.session.roundStats[i].time = 0;
            this.session.roundStats[i].score = 0;
        }
        // The player animation clock starts at the current viewport time, with delay 50.
        this.session.player.lastTick = HiddenCatch.instance.game.viewport.now;
        this.session.player.delay = 50;
        this.setPlayerState((byte)0);
        // state was reset to 0 above, so the player starts at (120, 177).
        if (this.session.state == 0) {
            this.session.player.pos.posX = 120;
            this.session.player.pos.posY = 177;
        } else {
            this.session.player.pos.posX = 197;
            this.session.player.pos.posY = 200;
        }
        // The ready screen and mission sprites are loaded here; releaseReadyImages frees them.
        this.loadReadyImages();
        // hasBonus is cleared unless touch input is enabled and this is the first game; otherwise
        // it keeps the value GameSession gave it.
        if (!HiddenCatch.instance.game.settings.touchEnabled || !HiddenCatch.instance.game.saveData.firstGame) {
            this.session.hasBonus = false;
        }
        // turn accumulates the target round sizes in beginStage. A mission of -1 means none, and
        // checkMission reports that as not achieved.
        this.session.turn = 0;
        this.session.mission = -1;
        // Because hardMode was set false above, missions and coupons are rolled only for a player
        // past the first game. A mission is taken when randomBetween(0, 1000) returns below 200.
        // couponReward becomes 1 when randomBetween(0, 100) returns below 5, and drawResult then
        // pays a coupon instead of missionRewards coins.
        if (!this.session.hardMode && !HiddenCatch.instance.game.saveData.firstGame) {
            if (HiddenCatch.instance.game.randomBetween(0, 1000) < 200) {
                this.session.mission = (byte)HiddenCatch.instance.game.randomBetween(0, 5);
            }
            if (HiddenCatch.instance.game.randomBetween(0, 100) < 5) {
                this.session.couponReward = 1;
                return;
            }
            this.session.couponReward = 0;
        }
    }

    /**
     * Drops the back buffer and the session. tick returns at once afterwards, and startGame must
     * run again before any method that reads session.
     */
    final void clearSession() {
        HiddenCatch.instance.game.viewport.backBuffer = null;
        this.session = null;
    }

    /**
     * Loads the in-game sprites from /240/game. Any exception stops the remaining loads at that
     * point and is only printed, so images after the failing one keep their previous values.
     */
    final void loadGameImages() {
        try {
            // bg_i and light_i are loaded in pairs, so index 0 of both comes before index 1 of
            // either.
            for (int i = 0; i < 2; ++i) {
                String nm = "bg_" + i;
                this.session.bgImages[i] = Image.createImage("/240/game/" + nm + ".png");
                nm = "light_" + i;
                this.session.lightImages[i] = Image.createImage("/240/game/" + nm + ".png");
            }
            for (int i = 0; i < 3; ++i) {
                String nm = "stage_" + i;
                this.session.stageImages[i] = Image.createImage("/240/game/" + nm + ".png");
            }
            this.session.cursorImage = Image.createImage("/240/game/cursor.png");
            this.session.barImage = Image.createImage("/240/game/bar.png");
            this.session.charImage = Image.createImage("/240/game/char_0.png");
            this.session.wormImage = Image.createImage("/240/game/worm.png");
            this.session.hit1Image = Image.createImage("/240/game/hit_1.png");
            this.session.hit0Image = Image.createImage("/240/game/hit_0.png");
            this.session.miss0Image = Image.createImage("/240/game/miss_0.png");
            this.session.comboImages[0] = Image.createImage("/240/game/hit_2.png");
            this.session.comboImages[1] = Image.createImage("/240/game/miss_1.png");
            this.session.comboImages[2] = Image.createImage("/240/game/combo_0.png");
            this.session.combo1Image = Image.createImage("/240/game/combo_1.png");
            this.session.smokeImage = Image.createImage("/240/game/smoke.png");
            this.session.sparkImage = Image.createImage("/240/game/spark.png");
            this.session.warningImage = Image.createImage("/240/game/warning.png");
            Image.createImage("/240/game/box.png");
            this.session.ezziImages[0] = Image.createImage("/240/game/ezzi_0.png");
            this.session.ezziImages[1] = Image.createImage("/240/game/ezzi_1.png");
            this.session.clearImage = Image.createImage("/240/game/clear.png");
            this.session.timeImage = Image.createImage("/240/game/time.png");
            this.session.numberImage = Image.createImage("/240/game/number.png");
            Image.createImage("/240/game/hand.png");
            this.session.noImages[0] = Image.createImage("/240/game/noimage_0.png");
            this.session.noImages[1] = Image.createImage("/240/game/noimage_1.png");
            this.session.checkImage = Image.createImage("/240/game/check.png");
        } catch (Exception e) {
            System.out.println("Game.LoadGameImage - " + e);
        }
    }

    /**
     * Nulls every in-game image reference in the session, including stageAux and extraImages, so
     * the images can be garbage collected. It must run while session is still set.
     */
    private void releaseGameImages() {
        for (int i = 0; i < 2; ++i) {
            this.session.bgImages[i] = null;
            this.session.lightImages[i] = null;
            this.session.ezziImages[i] = null;
            this.session.noImages[i] = null;
        }
        for (int i = 0; i < 3; ++i) {
            this.session.comboImages[i] = null;
            this.session.stageImages[i] = null;
            this.session.stageAux[i] = null;
        }
        for (int i = 0; i < 4; ++i) {
            this.session.extraImages[i] = null;
        }
        this.session.cursorImage = null;
        this.session.barImage = null;
        this.session.charImage = null;
        this.session.wormImage = null;
        this.session.hit1Image = null;
        this.session.hit0Image = null;
        this.session.miss0Image = null;
        this.session.combo1Image = null;
        this.session.smokeImage = null;
        this.session.sparkImage = null;
        this.session.clearImage = null;
        this.session.timeImage = null;
        this.session.numberImage = null;
        this.session.warningImage = null;
        this.session.checkImage = null;
    }

    /**
     * Starts a round: it picks the mode, the picture and the cells to find, then resets the
     * cursor, light sweeps, clocks and worms and sets state 1. When no picture is left, or the
     * picked one is 8 or above, it goes straight to showResult(true). A call while state is
     * already 1 does nothing.
     */
    final void beginStage(boolean reload) {
        if (this.session.state == 1) {
            return;
        }
        // reload loads the in-game sprites again, which is needed after releaseGameImages has
        // nulled them.
        if (reload) {
            this.loadGameImages();
        }
        // Mode 4 picks one of the other modes at random for each round. currentMode then drives
        // the rest of the round, while mode keeps indexing the save record.
        if (HiddenCatch.instance.game.progress.mode != 4) {
            HiddenCatch.instance.game.progress.currentMode = HiddenCatch.instance.game.progress.mode;
        } else {
            HiddenCatch.instance.game.progress.currentMode = (byte)HiddenCatch.instance.game.randomBetween(0, 3);
        }
        // roundSize is the number of cells to find: 1 in hard mode, 4 for quarter panels (mode 2)
        // and 5 otherwise. pickPieces may lower it later, but turn below has already counted the
        // target value.
        if (this.session.hardMode) {
            this.session.roundSize = 1;
        } else if (HiddenCatch.instance.game.progress.currentMode == 2) {
            this.session.roundSize = 4;
        } else {
            this.session.roundSize = 5;
        }
        this.session.turn += this.session.roundSize;
        this.session.foundCount = 0;
        // Five hit marks are reset because 5 is the largest roundSize set here.
        for (int i = 0; i < 5; ++i) {
            this.session.hitMarks[i].active = false;
            this.session.hitMarks[i].lastTime = 0L;
            this.session.hitMarks[i].delay = 0;
            this.session.hitMarks[i].frame = 0;
            this.session.hitMarks[i].cell = 0;
        }
        // take a random picture out of the remaining ones
        byte played = HiddenCatch.instance.game.progress.playedCount;
        // pictureOrder holds the unplayed pictures in its first total - played slots. The picked
        // entry is removed by shifting the rest left and writing -1 into the last slot. With order
        // {4, 1, 6, 2}, none played and pick 1, picture 1 is chosen and the order becomes {4, 6,
        // 2, -1}.
        byte total = HiddenCatch.instance.game.progress.pictureCount;
        byte picture;
        if (total - played > 0) {
            int pick = HiddenCatch.instance.game.randomBetween(0, total - played);
            byte chosen = HiddenCatch.instance.game.progress.pictureOrder[pick];
            for (int i = pick; i < total; ++i) {
                if (i != total - 1) {
                    HiddenCatch.instance.game.progress.pictureOrder[i] = HiddenCatch.instance.game.progress.pictureOrder[i + 1];
                } else {
                    HiddenCatch.instance.game.progress.pictureOrder[i] = -1;
                }
            }
            picture = chosen;
        } else {
            picture = -1;
        }
        HiddenCatch.instance.game.progress.picture = picture;
        System.out.println(this.session.missionDone + " CheckSuccessMission");
        boolean loaded;
        // Only pictures 0 to 7 are loaded, matching the variant range that loadPictures accepts.
        if (HiddenCatch.instance.game.progress.picture != -1 && HiddenCatch.instance.game.progress.picture < 8) {
            this.loadPictures(new StringBuffer().append(HiddenCatch.instance.game.progress.prefix).append(HiddenCatch.instance.game.progress.picture).toString(), HiddenCatch.instance.game.progress.packId, HiddenCatch.instance.game.progress.picture);
            HiddenCatch.instance.game.viewport.backBuffer = null;
            // The board size is the size of the base picture. A wider picture gets orientation 0,
            // with the second copy drawn below the first. A taller or square one gets orientation
            // 1, with the copy to its right.
            this.session.boardW = ScreenPainter.getImageWidth(this.session.sprites.cellImages[0]);
            this.session.boardH = this.session.sprites.cellImages[0].getHeight();
            if (this.session.boardW > this.session.boardH) {
                this.session.sprites.orientation = 0;
            } else {
                this.session.sprites.orientation = 1;
            }
            // The back buffer holds exactly one copy; drawBoard renders each copy into it and
            // blits it into place.
            HiddenCatch.instance.game.viewport.backBuffer = Image.createImage(this.session.boardW, this.session.boardH);
            // playedCount counts loaded pictures and also indexes roundStats during the round, so
            // this round is recorded under its new value.
            HiddenCatch.instance.game.progress.playedCount++;
            loaded = true;
        } else {
            loaded = false;
        }
        if (loaded) {
            if (HiddenCatch.instance.game.progress.currentMode == 3) {
                this.initPuzzle();
                this.session.heldPiece = -1;
            } else {
                // stripCount is 2 plus stripLevel; setPieceOrder has strip orders only for counts
                // 2, 3 and 4.
                HiddenCatch.instance.game.progress.stripCount = (byte)(2 + HiddenCatch.instance.game.progress.stripLevel);
                this.setPieceOrder(HiddenCatch.instance.game.progress.stripCount);
                this.pickPieces();
            }
            short startX = 0;
            short startY = 0;
            // The cursor starts at the centre of the board in whole-picture and puzzle modes, and
            // a quarter along the long side for strips and panels. A 240x120 board in mode 1
            // starts at (60, 60).
            switch (HiddenCatch.instance.game.progress.currentMode) {
                case 0: 
                case 3: {
                    startX = (short)(this.session.boardW / 2);
                    startY = (short)(this.session.boardH / 2);
                    break;
                }
                case 1: 
                case 2: {
                    if (this.session.sprites.orientation == 0) {
                        startX = (short)(this.session.boardW / 4);
                        startY = (short)(this.session.boardH / 2);
                        break;
                    }
                    startX = (short)(this.session.boardW / 2);
                    startY = (short)(this.session.boardH / 4);
                    break;
                }
                default:
                    break;
            }
            this.session.cursor.pos.posX = startX;
            // pos and curPos start equal; the snap methods later set curPos to a folded copy of a
            // screen point.
            this.session.cursor.curPos.posX = startX;
            this.session.cursor.pos.posY = startY;
            this.session.cursor.curPos.posY = startY;
            this.session.cursor.length = 5;
            this.session.cursor.step = 0;
            this.session.cursor.startTime = 0L;
            // Light 0 sweeps right along the top of the bottom background strip, one pixel per
            // step. It wraps to 0 after passing the viewport width plus its own width.
            this.session.lights[0].direction = 1;
            this.session.lights[0].duration = 70;
            this.session.lights[0].lastTime = HiddenCatch.instance.game.viewport.now;
            this.session.lights[0].pos.posX = 0;
            this.session.lights[0].pos.posY = (short)(HiddenCatch.instance.game.viewport.height - this.session.bgImages[0].getHeight() - 2);
            this.session.lights[0].frame = 0;
            this.session.lights[0].span = ScreenPainter.getImageWidth(this.session.lightImages[0]);
            this.session.lights[0].limit = HiddenCatch.instance.game.viewport.width;
            // Light 1 runs along the seam between the two copies. For orientation 0 it moves
            // horizontally at y = boardH (direction 1); otherwise it moves down x = boardW - 1
            // using light frame 1. Its span is twice the light image size, so it wraps that far
            // past its limit.
            this.session.lights[1].direction = (byte)(this.session.sprites.orientation + 1);
            this.session.lights[1].duration = 50;
            this.session.lights[1].lastTime = HiddenCatch.instance.game.viewport.now;
            if (this.session.lights[1].direction == 1) {
                this.session.lights[1].span = ScreenPainter.getImageWidth(this.session.lightImages[0]) << 1;
                this.session.lights[1].pos.posX = 0;
                this.session.lights[1].pos.posY = (short)this.session.boardH;
                this.session.lights[1].frame = 0;
                this.session.lights[1].limit = HiddenCatch.instance.game.viewport.width;
            } else {
                this.session.lights[1].span = this.session.lightImages[1].getHeight() << 1;
                this.session.lights[1].pos.posX = (short)(this.session.boardW - 1);
                this.session.lights[1].pos.posY = 0;
                this.session.lights[1].frame = 1;
                this.session.lights[1].limit = (short)this.session.boardH;
            }
            // stage was just set to 0, so the timer character gets delay 200.
            this.session.timer.stage = 0;
            this.session.timer.lastTime = HiddenCatch.instance.game.viewport.now;
            this.session.timer.frame = 0;
            this.session.timer.frameMax = 2;
            this.session.timer.pos.posX = 26;
            this.session.timer.pos.posY = (short)(HiddenCatch.instance.game.viewport.screenHeight - 2);
            if (this.session.timer.stage == 0) {
                this.session.timer.delay = 200;
            } else {
                this.session.timer.delay = 300;
            }
            // The round clock limit is 100 ticks in hard mode and 500 otherwise. drawFrame shows
            // (limit - elapsed) / 10, so a fresh normal round reads 50.
            if (this.session.hardMode) {
                this.setTimer((byte)0, (short)100);
            } else {
                this.setTimer((byte)0, (short)500);
            }
            this.initWorms();
            this.session.state = 1;
            // introStep starts at 10, and the result, go, hint and warning flags and the found
            // flags are cleared for the new round.
            this.session.introStep = 10;
            this.session.resultShown = false;
            this.session.goShown = false;
            this.session.hintShown = false;
            this.session.warnShown = false;
            this.session.selectedIndex = -1;
            for (int i = 0; i < 10; ++i) {
                this.session.foundFlags[i] = false;
            }
            for (int i = 0; i < 512; ++i) {
                this.particles[i] = new ShortPoint(0, 0);
            }
            return;
        }
        this.showResult(true);
    }

    /**
     * Ends the game. It releases the picture and in-game images, loads the result sprites, and
     * sums the round stats. In normal mode it records rank, completion, best time and best score
     * in the pack's save record, then saves. A call while state is already 3 does nothing, so the
     * tallies are never added twice.
     */
    final void showResult(boolean clear) {
        if (this.session.state == 3) {
            return;
        }
        HiddenCatch.instance.game.input.clearKeys();
        HiddenCatch.instance.game.timers.timeLeft[this.timerSlot] = 0;
        // Save record of the current pack; its level is copied for the bonus lookup in drawResult.
        SaveRecord sv = HiddenCatch.instance.game.packs[HiddenCatch.instance.game.progress.packId];
        this.session.packLevel = sv.level;
        this.clearPictures();
        this.releaseGameImages();
        try {
            this.session.resultBg = Image.createImage("/240/selectbg/bg.png");
            if (this.session.hardMode) {
                this.session.resultBox = Image.createImage("/240/result/box_1.png");
            } else {
                this.session.resultBox = Image.createImage("/240/result/box_0.png");
            }
            this.session.resultNumber = Image.createImage("/240/result/number_0.png");
            this.session.resultTitle = Image.createImage("/240/result/title.png");
            this.session.newRecordImage = Image.createImage("/240/result/newrecord.png");
            this.session.missionImage = Image.createImage("/240/result/mission.png");
            this.session.masterImage = Image.createImage("/240/result/master.png");
            this.session.couponImage = Image.createImage("/240/result/coupon.png");
            this.session.resultIcons[0] = Image.createImage("/240/result/ezzi.png");
            this.session.resultIcons[1] = Image.createImage("/240/result/number_1.png");
            this.session.resultIcons[2] = Image.createImage("/240/result/light.png");
            this.session.resultIcons[3] = Image.createImage("/240/result/symbol.png");
            for (int i = 0; i < 6; ++i) {
                String nm = "rank_" + i;
                this.session.rankImages[i] = Image.createImage("/240/result/" + nm + ".png");
            }
            String nm = "char_" + 0;
            this.session.charResult = Image.createImage("/240/char/" + nm + ".png");
        } catch (Exception e) {
            System.out.println("Game.LoadResultGameImage - " + e);
        }
        // From here on state 3 blocks repeated calls, and the result animation starts with one
        // step every 100 plus getDelay().
        this.session.state = 3;
        this.session.result.startTime = this.session.result.lastTime = HiddenCatch.instance.game.viewport.now;
        this.session.result.delay = 100;
        if (!this.session.hardMode) {
            // Rounds are summed from index 1 because beginStage raises playedCount before a round
            // is played.
            for (int i = 1; i <= this.session.roundCount; ++i) {
                this.session.stats.totalScore += this.session.roundStats[i].score;
                this.session.stats.hits += this.session.roundStats[i].hits;
                this.session.stats.combos += this.session.roundStats[i].combos;
                this.session.stats.misses += this.session.roundStats[i].misses;
            }
            short total = this.session.stats.totalScore;
            // Thresholds on the summed score: below 210 is rank 0, below 330 rank 1, below 450
            // rank 2, below 560 rank 3, below 660 rank 4, and anything else rank 5. A total of 400
            // gives rank 2.
            this.session.stats.rank = total < 210 ? (byte)0 : (total < 330 ? (byte)1 : (total < 450 ? (byte)2 : (total < 560 ? (byte)3 : (total < 660 ? (byte)4 : (byte)5))));
            // The completion gain is roundSize * 5 / 3 plus the rank, using roundSize from the
            // last round played. Five cells and rank 2 give 25 / 3 + 2 = 10.
            int numSeeds = this.session.roundSize * 5 / 3 + this.session.stats.rank;
            sv.completion[HiddenCatch.instance.game.progress.mode] += numSeeds;
            // Completion is capped at 300 per mode. When this mode is at the cap and all four
            // modes stand at 300, allComplete is set, a coupon is added and an alert is shown.
            // drawResult then holds its animation until clearSuccessFlag resets allComplete.
            if (sv.completion[HiddenCatch.instance.game.progress.mode] >= 300) {
                sv.completion[HiddenCatch.instance.game.progress.mode] = 300;
                this.session.allComplete = true;
                for (int i = 0; i < 4; ++i) {
                    if (sv.completion[i] < 300) {
                        this.session.allComplete = false;
                        break;
                    }
                }
                if (this.session.allComplete) {
                    HiddenCatch.instance.game.saveData.coupons++;
                    AlertDialog.show("[\u753b\u9762\u5b8c\u6210\u5ea6\u5956\u52b1]", "\u6e38\u620f\u6a21\u5f0f\uff08\u4e00\u822c\uff0c\u5206\u5272\uff0c\u63a8\u7406\uff0c\u7ec4\u5408\uff09\u5b8c\u6210\u5ea6\u8fbe\u5230300%\uff0c\u83b7\u5f97\u5956\u52b1\u7684\u5956\u5238", 1, 3, 0, 0);
                }
            }
            // A better rank always replaces the best time. An equal rank keeps the smaller time,
            // with 0 standing for no time recorded. Times are stored as ticks / 10.
            if (sv.rank[HiddenCatch.instance.game.progress.mode] < this.session.stats.rank) {
                sv.rank[HiddenCatch.instance.game.progress.mode] = this.session.stats.rank;
                sv.bestTime[HiddenCatch.instance.game.progress.mode] = this.session.ticks / 10L;
            } else if (sv.rank[HiddenCatch.instance.game.progress.mode] == this.session.stats.rank) {
                if (sv.bestTime[HiddenCatch.instance.game.progress.mode] == 0L) {
                    sv.bestTime[HiddenCatch.instance.game.progress.mode] = this.session.ticks / 10L;
                } else if (sv.bestTime[HiddenCatch.instance.game.progress.mode] > this.session.ticks / 10L) {
                    sv.bestTime[HiddenCatch.instance.game.progress.mode] = this.session.ticks / 10L;
                }
            }
            this.session.newRecord = false;
            // newRecord compares only the total score, regardless of rank.
            if (sv.bestScore[HiddenCatch.instance.game.progress.mode] < this.session.stats.totalScore) {
                this.session.newRecord = true;
                sv.bestScore[HiddenCatch.instance.game.progress.mode] = this.session.stats.totalScore;
            }
            this.session.stats.completion = sv.completion[HiddenCatch.instance.game.progress.mode];
            // resultValues feed the rows of drawResult: completion, hits, combos, misses and
            // score. The last entry holds the coins won on this screen; it starts at 0 and grows
            // with the bonus and the mission reward.
            this.session.resultValues[0] = this.session.stats.completion;
            this.session.resultValues[1] = this.session.stats.hits;
            this.session.resultValues[2] = this.session.stats.combos;
            this.session.resultValues[3] = this.session.stats.misses;
            this.session.resultValues[4] = this.session.stats.totalScore;
            this.session.resultValues[5] = 0;
            // Mission success is decided once here; drawResult only reads missionDone.
            this.session.missionDone = this.checkMission();
            this.challengeWarned = false;
            this.session.rewardGiven = false;
        } else {
            // Hard mode sums only the hits, which select the coin entry of scoreTable.
            for (int i = 1; i <= this.session.roundCount; ++i) {
                this.session.stats.hits += this.session.roundStats[i].hits;
            }
        }
        // Hard mode coins are added directly. Normal mode pays through the bonus and mission steps
        // of drawResult.
        if (this.session.hardMode) {
            HiddenCatch.instance.game.saveData.coins += this.scoreTable[this.session.stats.hits];
        }
        // firstGame is cleared after the first finished game, which enables missions and coupons
        // in later startGame calls.
        HiddenCatch.instance.game.saveData.firstGame = false;
        HiddenCatch.instance.game.saveGameData();
        SoundManager.updateMusicFlag(3);
    }

    /**
     * Closes the current round unless state is already 4. When playedCount has reached roundCount,
     * it only sets allPlayed, which makes tick do nothing, and leaves state as it is. Otherwise it
     * frees all 30 effect slots and the popup, sets state 4 and adds the round clock to totalTime.
     */
    final void finishRound() {
        if (this.session.state == 4) {
            return;
        }
        if (HiddenCatch.instance.game.progress.playedCount >= this.session.roundCount) {
            this.session.allPlayed = true;
            return;
        }
        HiddenCatch.instance.game.timers.timeLeft[this.timerSlot] = 0;
        HiddenCatch.instance.game.input.clearKeys();
        this.session.finished = false;
        for (int i = 0; i < 30; ++i) {
            this.session.effects[i].active = false;
            this.session.effects[i].type = 0;
            this.session.effects[i].frame = 0;
            this.session.effects[i].frameCount = 0;
            this.session.effects[i].tick = 0;
            this.session.effects[i].lifetime = 0;
            this.session.effects[i].delay = 0;
            this.session.effects[i].lastTime = 0L;
            this.session.effects[i].pos.posX = 0;
            this.session.effects[i].pos.posY = 0;
        }
        this.session.popup.active = false;
        this.session.popup.type = 0;
        this.session.popup.pos.posX = 0;
        this.session.popup.pos.posY = 0;
        this.session.popup.frame = 0;
        this.session.popup.frameCount = 0;
        this.session.popup.delay = 0;
        this.session.popup.lastTime = 0L;
        this.session.popup.number = 0;
        this.session.state = 4;
        // clock.elapsed includes the 50-tick penalty that spawnEffect adds for each miss.
        this.session.stats.totalTime += this.session.clock.elapsed;
        this.session.introStep = 0;
    }

    /**
     * Enters pause state 5. tick does its clock work only in state 2, so the round clock stops.
     * selection becomes the highlighted entry.
     */
    final void pauseGame(byte selection) {
        HiddenCatch.instance.game.input.clearKeys();
        HiddenCatch.instance.game.timers.timeLeft[this.timerSlot] = 0;
        this.session.state = 5;
        try {
            this.session.pauseImage = Image.createImage("/240/game/pause_1.png");
        } catch (Exception e) {
        }
        // The pause sheet is 4 columns by 2 rows, so one button is a quarter of its width and half
        // its height. Each touch rectangle is centred on x 120 with its top at 77 - height/2 +
        // i*35, matching where drawPause centres entry i at y 77 + i*35. With a 30-pixel frame,
        // entry 0 spans y 62 to 92.
        if (HiddenCatch.instance.game.settings.touchEnabled) {
            int width = this.session.pauseImage.getWidth() / 4;
            int height = this.session.pauseImage.getHeight() / 2;
            int top = 77 - height / 2;
            for (int i = 0; i < 4; ++i) {
                this.pauseButtons[i].left = (short)(120 - width / 2);
                this.pauseButtons[i].top = (short)(top + i * 35);
                this.pauseButtons[i].right = (short)(this.pauseButtons[i].left + width);
                this.pauseButtons[i].bottom = (short)(this.pauseButtons[i].top + height);
            }
        }
        // Opening on entry 0 restarts session.tick, which drawPause and onSelect compare before
        // showing the entries and before accepting a resume.
        this.session.pauseCursor.setLength(4, 2);
        this.session.pauseCursor.curPos = selection;
        if (selection == 0) {
            this.session.tick = 0;
        }
        // Music stops and its flag is set to 5 during the pause; a resume in onSelect sets flag 2
        // and starts the title music.
        SoundManager.stopMusic();
        SoundManager.updateMusicFlag(5);
    }

    /**
     * Draws the game scene behind a black fill over the top 255 pixels, then the four pause
     * entries. The entries appear only once session.tick exceeds 2. The selected entry uses the
     * second sprite row (state + 4) and drops one pixel on even ticks. While confirmQuit is set, a
     * full-screen black overlay with the question and soft key labels covers everything.
     */
    final void drawPause() {
        this.drawBoard();
        this.drawHud();
        if (this.session.clock.mode == 1) {
            HiddenCatch.instance.game.painter.drawImage(this.session.bgImages[1], 120, HiddenCatch.instance.game.viewport.height, 33);
        } else {
            HiddenCatch.instance.game.painter.drawImage(this.session.bgImages[0], 120, HiddenCatch.instance.game.viewport.height, 33);
        }
        // updateWorms also steps the worm animation unless the clock is frozen in mode 2.
        this.updateWorms();
        this.drawFrame();
        switch (this.session.tick) {
            case 0: {
                HiddenCatch.instance.game.painter.fillRect(0, 0, 240, 255, 0);
                break;
            }
            case 1: {
                HiddenCatch.instance.game.painter.fillRect(0, 0, 240, 255, 0);
                break;
            }
            default: {
                HiddenCatch.instance.game.painter.fillRect(0, 0, 240, 255, 0);
            }
        }
        if (this.session.tick <= 2) {
            return;
        }
        byte selected = this.session.pauseCursor.curPos;
        for (int i2 = 0; i2 < 4; ++i2) {
            int state = i2;
            int offsetY = 0;
            if (i2 == selected) {
                state += 4;
                if (this.session.tick % 2 == 0) {
                    offsetY = 1;
                }
            }
            HiddenCatch.instance.game.painter.drawSprite(this.session.pauseImage, 120, 77 + i2 * 35 + offsetY, state, 4, 2, 3);
        }
        if (this.confirmQuit) {
            HiddenCatch.instance.game.painter.fillRect(0, 0, 240, 320, 0);
            HiddenCatch.instance.game.painter.setColor(16777215);
            HiddenCatch.instance.game.painter.drawText(120, 160, 3, "返回主菜单");
            HiddenCatch.instance.game.painter.drawText(2, 300, 36, "确定");
            HiddenCatch.instance.game.painter.drawText(238, 300, 40, "返回");
        }
    }

    private void releasePauseImage() {
        this.session.pauseImage = null;
    }

    /**
     * Acts on the highlighted pause entry. Entry 0 resumes only once session.tick reaches 5: it
     * restarts the music, takes a new timer slot and returns to play state 2. Entries 1 and 2
     * release the images and open help or settings from a new main menu without clearing the
     * session. Entry 3 needs two presses: the first sets confirmQuit, and the second goes to the
     * main menu and clears it.
     */
    final void onSelect() {
        switch (this.session.pauseCursor.curPos) {
            case 0: {
                if (this.session.tick >= 5) {
                    HiddenCatch.instance.game.input.clearKeys();
                    SoundManager.updateMusicFlag(2);
                    Game.playTitleMusic();
                    this.timerSlot = HiddenCatch.instance.game.timers.allocSlot(100, 1);
                    this.releasePauseImage();
                    this.session.state = 2;
                    return;
                }
                break;
            }
            case 1: {
                this.releasePauseImage();
                this.releaseGameImages();
                HiddenCatch.instance.game.menu = new MenuScreen();
                HiddenCatch.instance.game.menu.showMainMenu();
                HiddenCatch.instance.game.menu.showHelp(true);
                return;
            }
            case 2: {
                this.releasePauseImage();
                this.releaseGameImages();
                HiddenCatch.instance.game.menu = new MenuScreen();
                HiddenCatch.instance.game.menu.showMainMenu();
                HiddenCatch.instance.game.menu.showSettings(true);
                return;
            }
            case 3: {
                if (this.confirmQuit) {
                    System.out.println("aaaaaaaaaaaaaa");
                    this.releasePauseImage();
                    this.releaseGameImages();
                    HiddenCatch.instance.game.menu = new MenuScreen();
                    HiddenCatch.instance.game.menu.showMainMenu();
                    this.confirmQuit = false;
                    return;
                }
                this.confirmQuit = true;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Loads the base picture and its overlay images for one pack variant and fills the cell
     * tables. Pack 0 is read as pack 4. Packs outside 1 to 4 or variants outside 0 to 7 return
     * false without loading anything. A failed image is printed and the loop goes on.
     */
    private boolean loadPictures(String prefix, int packId, int variant) {
        if (packId == 0) {
            packId = 4;
        }
        if (packId > 4 || packId <= 0 || variant < 0 || variant > 7) {
            return false;
        }
        // pairGroups[pack - 1][variant] holds the image count and the first row of this variant in
        // entries. Image 0 is the base picture and image i + 1 is the overlay for cell i, so there
        // is one cell fewer than images.
        this.session.sprites.imageCount = this.tables.pairGroups[packId - 1][variant][0];
        short start = this.tables.pairGroups[packId - 1][variant][1];
        for (int i = 0; i < this.session.sprites.imageCount; ++i) {
            try {
                this.session.sprites.cellImages[i] = Image.createImage("/240/" + prefix + "_" + i + ".png");
            } catch (Exception e) {
                System.out.println("HiddenCatch.mid.global.LoadPictureData - " + e);
            }
        }
        // Each entries row is read as left, top, right, bottom, group id and state. updateHitMarks
        // centres marks at left + right / 2, pickPieces never repeats a nonzero group id, and the
        // state ties a cell to one half in mode 2.
        for (int i = 0; i < this.session.sprites.imageCount - 1; ++i) {
            this.session.sprites.cells[i].left = this.tables.entries[start + i][0];
            this.session.sprites.cells[i].right = this.tables.entries[start + i][2];
            this.session.sprites.cells[i].top = this.tables.entries[start + i][1];
            this.session.sprites.cells[i].bottom = this.tables.entries[start + i][3];
            this.session.sprites.cellIds[i] = this.tables.entries[start + i][4];
            this.session.sprites.cellStates[i] = this.tables.entries[start + i][5];
        }
        return true;
    }

    /**
     * Nulls the loaded pictures and zeroes 20 cell entries. The last loop clears cellImages 0 to
     * 20 inclusive, so that array needs at least 21 slots.
     */
    final void clearPictures() {
        int i;
        for (i = 0; i < this.session.sprites.imageCount; ++i) {
            this.session.sprites.cellImages[i] = null;
        }
        this.session.sprites.imageCount = 0;
        this.session.sprites.orientation = 0;
        for (i = 0; i < 20; ++i) {
            this.session.sprites.cells[i].left = 0;
            this.session.sprites.cells[i].top = 0;
            this.session.sprites.cells[i].right = 0;
            this.session.sprites.cells[i].bottom = 0;
            this.session.sprites.cellIds[i] = 0;
            this.session.sprites.cellStates[i] = 0;
        }
        for (i = 0; i <= 20; ++i) {
            this.session.sprites.cellImages[i] = null;
        }
    }

    /**
     * Draws both copies for the current mode: it renders into the back buffer, blits it with
     * ScreenPainter.drawRegion, and draws frame lines on the canvas. Modes 0 to 2 switch graphics
     * back to the canvas at the end. Mode 3 draws its first pass on whatever graphics are current.
     */
    final void drawBoard() {
        switch (HiddenCatch.instance.game.progress.currentMode) {
            case 0: {
                HiddenCatch.instance.game.painter.setGraphics(HiddenCatch.instance.game.viewport.backBuffer);
                HiddenCatch.instance.game.painter.drawImage(this.session.sprites.cellImages[0], 0, 0, 20);
                this.updateHitMarks();
                // The first blit goes to the plain copy at (0, 0). The cursor mark is drawn into
                // it only when the real cursor lies past the board, on the second copy, so each
                // copy mirrors the cursor while the player points at the other one.
                if (this.session.cursor.pos.posX > this.session.boardW || this.session.cursor.pos.posY > this.session.boardH) {
                    this.drawCursor(this.session.cursor.curPos, false);
                }
                // Hit marks and the cursor are drawn before each blit so that they land in the
                // copy being built.
                ScreenPainter.drawRegion(HiddenCatch.instance.game.viewport.backBuffer, 0, 0, 1, 1, 1);
                // The buffer is redrawn with the overlays on top for the second copy, which is
                // placed below the first (orientation 0) or to its right (orientation 1).
                HiddenCatch.instance.game.painter.drawImage(this.session.sprites.cellImages[0], 0, 0, 20);
                this.drawSelectedPieces();
                this.updateHitMarks();
                if (this.session.cursor.pos.posX <= this.session.boardW && this.session.cursor.pos.posY <= this.session.boardH) {
                    this.drawCursor(this.session.cursor.curPos, false);
                }
                int y2 = 0;
                int x2 = 0;
                if (this.session.sprites.orientation == 0) {
                    y2 = this.session.boardH;
                } else {
                    x2 = this.session.boardW;
                }
                ScreenPainter.drawRegion(HiddenCatch.instance.game.viewport.backBuffer, x2, y2, 1, 1, 1);
                HiddenCatch.instance.game.painter.setGraphics(HiddenCatch.instance.game.viewport.canvas);
                // Frame lines mark the outer edges of the pair: top and bottom for stacked copies,
                // left and right for copies side by side.
                if (this.session.sprites.orientation == 0) {
                    HiddenCatch.instance.game.painter.drawLine(0, 0, HiddenCatch.instance.game.viewport.width, 0, 0);
                    HiddenCatch.instance.game.painter.drawLine(0, (this.session.boardH << 1) - 1, HiddenCatch.instance.game.viewport.width, (this.session.boardH << 1) - 1, 0);
                    break;
                }
                HiddenCatch.instance.game.painter.drawLine(0, 0, 0, HiddenCatch.instance.game.viewport.height, 0);
                HiddenCatch.instance.game.painter.drawLine((this.session.boardW << 1) - 1, 0, (this.session.boardW << 1) - 1, HiddenCatch.instance.game.viewport.height, 0);
                return;
            }
            // Mode 1 blits the overlaid copy strip by strip, and screen strip j shows source strip
            // pieceOrder[j], so the second copy appears shuffled. With three strips on a 240-wide
            // board, the strip at x 80 shows source strip 2.
            case 1: {
                HiddenCatch.instance.game.painter.setGraphics(HiddenCatch.instance.game.viewport.backBuffer);
                HiddenCatch.instance.game.painter.drawImage(this.session.sprites.cellImages[0], 0, 0, 20);
                this.updateHitMarks();
                if (this.session.cursor.pos.posX > this.session.boardW || this.session.cursor.pos.posY > this.session.boardH) {
                    this.drawCursor(this.session.cursor.curPos, false);
                }
                ScreenPainter.drawRegion(HiddenCatch.instance.game.viewport.backBuffer, 0, 0, 1, 1, 1);
                HiddenCatch.instance.game.painter.drawImage(this.session.sprites.cellImages[0], 0, 0, 20);
                this.drawSelectedPieces();
                int stepY = 0;
                int stepX = 0;
                int y = 0;
                int x = 0;
                byte rows = 1;
                byte cols = 1;
                if (this.session.sprites.orientation == 0) {
                    y = this.session.boardH;
                    stepX = this.session.boardW / HiddenCatch.instance.game.progress.stripCount;
                    cols = HiddenCatch.instance.game.progress.stripCount;
                } else {
                    x = this.session.boardW;
                    stepY = this.session.boardH / HiddenCatch.instance.game.progress.stripCount;
                    rows = HiddenCatch.instance.game.progress.stripCount;
                }
                this.updateHitMarks();
                if (this.session.cursor.pos.posX <= this.session.boardW && this.session.cursor.pos.posY <= this.session.boardH) {
                    this.drawCursor(this.session.cursor.curPos, false);
                }
                for (int j = 0; j < HiddenCatch.instance.game.progress.stripCount; ++j) {
                    ScreenPainter.drawRegion(HiddenCatch.instance.game.viewport.backBuffer, x + j * stepX, y + j * stepY, this.session.pieceOrder[j], cols, rows);
                }
                HiddenCatch.instance.game.painter.setGraphics(HiddenCatch.instance.game.viewport.canvas);
                return;
            }
            // Mode 2 builds four panels in a 2x2 grid, each blitted with halfIndex and carrying a
            // different selected overlay; panel (j, k) uses selected[2j + k]. The cursor mark goes
            // into every panel except the one under the cursor. With 120-pixel panels, a cursor at
            // (130, 40) is over panel 1.
            case 2: {
                HiddenCatch.instance.game.painter.setGraphics(HiddenCatch.instance.game.viewport.backBuffer);
                int rows = 1;
                int cols = 1;
                int cellH;
                int cellW;
                if (this.session.sprites.orientation == 0) {
                    cellH = this.session.boardH;
                    cellW = this.session.boardW / 2;
                    cols = 2;
                } else {
                    cellW = this.session.boardW;
                    cellH = this.session.boardH / 2;
                    rows = 2;
                }
                int cursorCell = this.session.cursor.pos.posX / cellW + 2 * (this.session.cursor.pos.posY / cellH);
                for (int j = 0; j < 2; ++j) {
                    for (int k = 0; k < 2; ++k) {
                        HiddenCatch.instance.game.painter.drawImage(this.session.sprites.cellImages[0], 0, 0, 20);
                        byte state = this.session.selected[(j << 1) + k];
                        HiddenCatch.instance.game.painter.drawImage(this.session.sprites.cellImages[state + 1], this.session.sprites.cells[state].left, this.session.sprites.cells[state].top, 20);
                        this.updateHitMarks();
                        if (cursorCell != (j << 1) + k) {
                            this.drawCursor(this.session.cursor.curPos, false);
                        }
                        ScreenPainter.drawRegion(HiddenCatch.instance.game.viewport.backBuffer, k * cellW, j * cellH, HiddenCatch.instance.game.progress.halfIndex, cols, rows);
                    }
                }
                HiddenCatch.instance.game.painter.setGraphics(HiddenCatch.instance.game.viewport.canvas);
                HiddenCatch.instance.game.painter.drawLine(0, 0, cellW << 1, 0, 0);
                HiddenCatch.instance.game.painter.drawLine(0, (cellH << 1) - 1, cellW << 1, (cellH << 1) - 1, 0);
                HiddenCatch.instance.game.painter.drawLine(0, 0, 0, cellH << 1, 0);
                HiddenCatch.instance.game.painter.drawLine((cellW << 1) - 1, 0, (cellW << 1) - 1, cellH << 1, 0);
                return;
            }
            // Mode 3 first draws the reference copy directly: each cell shows its own tile of the
            // picture, except the five hidden (active) slots, which show the placeholder image.
            // The second copy is built in the back buffer from pieces[i].index at each slot
            // position and blitted below or beside the first. A grid is then drawn over both
            // copies.
            case 3: {
                int count = this.session.cols * this.session.rows;
                for (int i2 = 0; i2 < count; ++i2) {
                    short slotX = this.session.pieceSlots[i2].pos.posX;
                    short slotY = this.session.pieceSlots[i2].pos.posY;
                    if (!this.session.pieceSlots[i2].active) {
                        HiddenCatch.instance.game.painter.drawSprite(this.session.sprites.cellImages[0], slotX, slotY, i2, this.session.cols, this.session.rows, 20);
                    } else {
                        HiddenCatch.instance.game.painter.drawImage(this.session.noImages[this.session.sprites.orientation], slotX + 1, slotY + 1, 20);
                    }
                }
                HiddenCatch.instance.game.painter.setGraphics(HiddenCatch.instance.game.viewport.backBuffer);
                for (int i2 = 0; i2 < count; ++i2) {
                    short slotX = this.session.pieceSlots[i2].pos.posX;
                    short slotY = this.session.pieceSlots[i2].pos.posY;
                    HiddenCatch.instance.game.painter.drawSprite(this.session.sprites.cellImages[0], slotX, slotY, this.session.pieces[i2].index, this.session.cols, this.session.rows, 20);
                }
                int copyY = 0;
                int copyX = 0;
                if (this.session.sprites.orientation == 0) {
                    copyY = this.session.boardH;
                } else {
                    copyX = this.session.boardW;
                }
                ScreenPainter.drawRegion(HiddenCatch.instance.game.viewport.backBuffer, copyX, copyY, 1, 1, 1);
                HiddenCatch.instance.game.painter.setGraphics(HiddenCatch.instance.game.viewport.canvas);
                int cellW = this.session.boardW / this.session.cols;
                int cellH = this.session.boardH / this.session.rows;
                for (int cx = 0; cx < this.session.cols; ++cx) {
                    for (int cy = 0; cy < this.session.rows; ++cy) {
                        int x = cx * (this.session.boardW / this.session.cols);
                        int y = cy * (this.session.boardH / this.session.rows);
                        HiddenCatch.instance.game.painter.drawRect(x, y, cellW, cellH, 0);
                        if (this.session.sprites.orientation == 0) {
                            y = cy * (this.session.boardH / this.session.rows) + this.session.boardH;
                        } else {
                            x = cx * (this.session.boardW / this.session.cols) + this.session.boardW;
                        }
                        HiddenCatch.instance.game.painter.drawRect(x, y, cellW, cellH, 0);
                    }
                }
                // A held piece follows the cursor and is drawn centred on it.
                if (this.session.heldPiece != -1) {
                    short hx = this.session.cursor.pos.posX;
                    short hy = this.session.cursor.pos.posY;
                    HiddenCatch.instance.game.painter.drawSprite(this.session.sprites.cellImages[0], hx, hy, this.session.pieces[this.session.heldPiece].index, this.session.cols, this.session.rows, 3);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Draws the overlay image of each cell in selected at that cell's left and top; only the first
     * roundSize entries of selected are read.
     */
    private void drawSelectedPieces() {
        for (int i = 0; i < this.session.roundSize; ++i) {
            byte state = this.session.selected[i];
            HiddenCatch.instance.game.painter.drawImage(this.session.sprites.cellImages[state + 1], this.session.sprites.cells[state].left, this.session.sprites.cells[state].top, 20);
        }
    }

    /**
     * Sets the strip order used by drawBoard mode 1 and snapStripCursor. All four slots are first
     * set to -1, then counts 2, 3 and 4 get fixed orders; with 3 strips the screen shows source
     * strips 0, 2, 1.
     */
    private void setPieceOrder(byte b) {
        for (int i = 0; i < 4; ++i) {
            this.session.pieceOrder[i] = -1;
        }
        switch (b) {
            case 2: {
                this.session.pieceOrder[0] = 1;
                this.session.pieceOrder[1] = 0;
                break;
            }
            case 3: {
                this.session.pieceOrder[0] = 0;
                this.session.pieceOrder[1] = 2;
                this.session.pieceOrder[2] = 1;
                break;
            }
            case 4: {
                this.session.pieceOrder[0] = 1;
                this.session.pieceOrder[1] = 3;
                this.session.pieceOrder[2] = 2;
                this.session.pieceOrder[3] = 0;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Chooses the cells to hide for modes 0 to 2 by drawing from a candidate list without
     * replacement. Modes 0 and 1 take every cell, mode 2 only cells whose state is halfIndex + 1.
     * Drawing stops early when the list runs out or a drawn cell repeats a nonzero group id, and
     * roundSize is then lowered to the number already chosen.
     */
    private void pickPieces() {
        int[] candidates = new int[20];
        int count = 0;
        int chosen = 0;
        for (int i = 0; i < this.session.sprites.imageCount - 1; ++i) {
            switch (HiddenCatch.instance.game.progress.currentMode) {
                case 0: 
                case 1: {
                    candidates[count] = i;
                    ++count;
                    break;
                }
                case 2: {
                    if (HiddenCatch.instance.game.progress.halfIndex + 1 == this.session.sprites.cellStates[i]) {
                        candidates[count] = i;
                        ++count;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        while (true) {
            // Removals shift the list left and leave -1 in the tail, and this check treats a -1
            // pick as the end of the list.
            int pick = HiddenCatch.instance.game.randomBetween(0, count - chosen);
            if (chosen >= count || candidates[pick] == -1) {
                this.session.roundSize = (byte)chosen;
                return;
            }
            if (this.session.sprites.cellIds[candidates[pick]] != 0) {
                // pieces sharing a group id are never picked together
                for (int i = 0; i < chosen; ++i) {
                    if (this.session.sprites.cellIds[this.session.selected[i]] == this.session.sprites.cellIds[candidates[pick]]) {
                        this.session.roundSize = (byte)chosen;
                        return;
                    }
                }
                this.session.selected[chosen] = (byte)candidates[pick];
                // Removes the pick by shifting later entries left: {7, 3, 9, 4} with pick 1
                // becomes {7, 9, 4, -1}.
                for (int i = pick; i < count; ++i) {
                    if (i != count - 1) {
                        candidates[i] = candidates[i + 1];
                        candidates[i + 1] = -1;
                    }
                }
                ++chosen;
                if (chosen >= this.session.roundSize) {
                    return;
                }
                continue;
            }
            this.session.selected[chosen] = (byte)candidates[pick];
            for (int i = pick; i < count; ++i) {
                if (i != count - 1) {
                    candidates[i] = candidates[i + 1];
                    candidates[i + 1] = -1;
                }
            }
            ++chosen;
            if (chosen >= this.session.roundSize) {
                return;
            }
        }
    }

    /**
     * With flag set, draws the cursor sprite using frame blinkCount % 2; otherwise draws the check
     * mark centred on pos. The blink counter steps every 100 plus getDelay() unless the clock is
     * frozen in mode 2, and it runs from 0 to 100 before wrapping.
     */
    final void drawCursor(ShortPoint pos, boolean flag) {
        short x = pos.posX;
        short y = pos.posY;
        int state = 0 + this.session.blinkCount % 2;
        if (flag) {
            HiddenCatch.instance.game.painter.drawTile(this.session.cursorImage, x, y, state, 2, 20);
        } else {
            HiddenCatch.instance.game.painter.drawImage(this.session.checkImage, x, y, 3);
        }
        if (this.session.clock.mode == 2) {
            return;
        }
        if (HiddenCatch.instance.game.viewport.now - this.session.blinkTime >= 100 + HiddenCatch.instance.game.getDelay()) {
            this.session.blinkTime = HiddenCatch.instance.game.viewport.now;
            if (this.session.blinkCount++ >= 100) {
                this.session.blinkCount = 0;
            }
        }
    }

    /**
     * Maps a point on either copy into board coordinates by subtracting the board width or height
     * when the point lies past it. On a board 120 high, (50, 170) becomes (50, 50), while a point
     * exactly on the edge is left as it is.
     */
    final void snapCursor(ShortPoint pos) {
        this.session.cursor.curPos.posX = pos.posX;
        this.session.cursor.curPos.posY = pos.posY;
        if (this.session.cursor.curPos.posX > this.session.boardW) {
            this.session.cursor.curPos.posX -= this.session.boardW;
        }
        if (this.session.cursor.curPos.posY > this.session.boardH) {
            this.session.cursor.curPos.posY -= this.session.boardH;
        }
    }

    /**
     * Cursor mapping for mode 1: on the shuffled copy, the screen strip under pos is mapped
     * through pieceOrder back to its source strip. With a 240x120 picture, three strips of 80 and
     * orientation 0, pos (100, 150) lies in screen strip 1, which shows source strip 2, so curPos
     * becomes (180, 30). Points on the plain copy are kept as they are.
     */
    final void snapStripCursor(ShortPoint pos) {
        int w = ScreenPainter.getImageWidth(this.session.sprites.cellImages[0]);
        int h = this.session.sprites.cellImages[0].getHeight();
        ShortPoint folded = new ShortPoint(pos.posX, pos.posY);
        if (folded.posX > w) {
            folded.posX -= w;
        }
        if (folded.posY > h) {
            folded.posY -= h;
        }
        int stripH = 1;
        int stripW = 1;
        int piece;
        if (this.session.sprites.orientation == 0) {
            stripW = w / HiddenCatch.instance.game.progress.stripCount;
            piece = pos.posX / stripW;
        } else {
            stripH = h / HiddenCatch.instance.game.progress.stripCount;
            piece = pos.posY / stripH;
        }
        this.session.cursor.curPos.posX = pos.posX;
        this.session.cursor.curPos.posY = pos.posY;
        if (pos.posX > w || pos.posY > h) {
            if (this.session.sprites.orientation == 0) {
                this.session.cursor.curPos.posX = (short)(stripW * this.session.pieceOrder[piece] + pos.posX % stripW);
                this.session.cursor.curPos.posY = folded.posY;
                return;
            }
            this.session.cursor.curPos.posY = (short)(stripH * this.session.pieceOrder[piece] + pos.posY % stripH);
            this.session.cursor.curPos.posX = folded.posX;
        }
    }

    /**
     * Cursor mapping for mode 2: the point is folded into one panel, then shifted into the half of
     * the picture that the panels show. With a 240-wide board in orientation 0 the panels are 120
     * wide, so pos (150, 40) folds to (30, 40) and becomes (150, 40) again when halfIndex is 1.
     */
    final void snapQuadCursor(ShortPoint pos) {
        int w;
        int h;
        if (this.session.sprites.orientation == 0) {
            w = this.session.boardW / 2;
            h = this.session.boardH;
        } else {
            w = this.session.boardW;
            h = this.session.boardH / 2;
        }
        this.session.cursor.curPos.posX = pos.posX;
        this.session.cursor.curPos.posY = pos.posY;
        if (this.session.cursor.curPos.posX > w) {
            this.session.cursor.curPos.posX -= w;
        }
        if (this.session.cursor.curPos.posY > h) {
            this.session.cursor.curPos.posY -= h;
        }
        int deltaY = 0;
        int deltaX = 0;
        if (this.session.sprites.orientation == 0) {
            deltaX = this.session.boardW / 2;
        } else {
            deltaY = this.session.boardH / 2;
        }
        if (HiddenCatch.instance.game.progress.halfIndex == 1) {
            this.session.cursor.curPos.posX += deltaX;
            this.session.cursor.curPos.posY += deltaY;
        }
    }

    /**
     * Draws the dark separators between the copies, the panel divider in mode 2, the strip
     * dividers on the second copy in mode 1, the line above the bottom strip and the two moving
     * lights. Each light moves one pixel every duration plus getDelay() and restarts at 0 once it
     * passes limit + span. Neither light moves while the clock is frozen in mode 2.
     */
    final void drawHud() {
        int h = this.session.bgImages[0].getHeight();
        if (this.session.sprites.orientation == 0) {
            HiddenCatch.instance.game.painter.fillRect(0, this.session.boardH - 1, this.session.boardW, 2, 0);
            if (HiddenCatch.instance.game.progress.currentMode == 2) {
                HiddenCatch.instance.game.painter.fillRect(this.session.boardW / 2 - 1, 0, 2, this.session.boardH << 1, 0);
            }
            if (HiddenCatch.instance.game.progress.currentMode == 1) {
                // Each divider sits one pixel before a strip boundary, so three strips on a
                // 240-wide board give 2-pixel bars at x 79 and 159.
                int stripSize = this.session.boardW / HiddenCatch.instance.game.progress.stripCount;
                for (int i = 0; i < HiddenCatch.instance.game.progress.stripCount - 1; ++i) {
                    HiddenCatch.instance.game.painter.fillRect(stripSize + i * stripSize - 1, this.session.boardH, 2, this.session.boardH, 0);
                }
            }
        } else {
            HiddenCatch.instance.game.painter.fillRect(this.session.boardW - 1, 0, 2, this.session.boardH, 0);
            if (HiddenCatch.instance.game.progress.currentMode == 2) {
                HiddenCatch.instance.game.painter.fillRect(0, this.session.boardH / 2 - 1, this.session.boardW << 1, 2, 0);
            }
            if (HiddenCatch.instance.game.progress.currentMode == 1) {
                int stripSize = this.session.boardH / HiddenCatch.instance.game.progress.stripCount;
                for (int i = 0; i < HiddenCatch.instance.game.progress.stripCount - 1; ++i) {
                    HiddenCatch.instance.game.painter.fillRect(this.session.boardW, stripSize + i * stripSize - 1, this.session.boardW, 2, 0);
                }
            }
        }
        HiddenCatch.instance.game.painter.fillRect(0, HiddenCatch.instance.game.viewport.height - h, HiddenCatch.instance.game.viewport.width, 2, 0);
        for (int i = 0; i < 2; ++i) {
            short x = this.session.lights[i].pos.posX;
            short y = this.session.lights[i].pos.posY;
            byte state = this.session.lights[i].frame;
            if (this.session.lights[i].direction == 1) {
                HiddenCatch.instance.game.painter.drawImage(this.session.lightImages[state], x, y, 20);
            } else {
                HiddenCatch.instance.game.painter.drawImage(this.session.lightImages[state], x, y, 36);
            }
            if (this.session.clock.mode != 2 && HiddenCatch.instance.game.viewport.now - this.session.lights[i].lastTime >= this.session.lights[i].duration + HiddenCatch.instance.game.getDelay()) {
                this.session.lights[i].lastTime = HiddenCatch.instance.game.viewport.now;
                if (this.session.lights[i].direction == 1) {
                    this.session.lights[i].pos.posX++;
                    if (this.session.lights[i].pos.posX >= this.session.lights[i].limit + this.session.lights[i].span) {
                        this.session.lights[i].pos.posX = 0;
                    }
                } else {
                    this.session.lights[i].pos.posY++;
                    if (this.session.lights[i].pos.posY >= this.session.lights[i].limit + this.session.lights[i].span) {
                        this.session.lights[i].pos.posY = 0;
                    }
                }
            }
        }
    }

    /**
     * Starts a visual effect in the first free one of the 30 slots and books its effect on the
     * game. A miss (type 1) during invulnerability is ignored entirely. If every slot is busy,
     * nothing is shown, but hits and misses are still counted. frameDelay becomes the lifetime,
     * the number of frame steps before the slot is freed.
     */
    final void spawnEffect(byte effectType, ShortPoint pos, byte frameCount, byte frameDelay) {
        if (effectType == 1 && this.session.invulnTicks > 0) {
            return;
        }
        for (int i = 0; i < 30; ++i) {
            if (this.session.effects[i].active) continue;
            this.session.effects[i].active = true;
            this.session.effects[i].frame = 0;
            this.session.effects[i].frameCount = frameCount;
            this.session.effects[i].type = effectType;
            this.session.effects[i].pos.posX = pos.posX;
            this.session.effects[i].pos.posY = pos.posY;
            this.session.effects[i].delay = 100;
            this.session.effects[i].tick = 0;
            this.session.effects[i].lifetime = frameDelay;
            this.session.effects[i].lastTime = HiddenCatch.instance.game.viewport.now;
            break;
        }
        switch (effectType) {
            case 0: {
                // A hit counts toward the current round. During the combo window (clock mode 1) it
                // also counts a combo and pops up the combo count; otherwise it shows the plain
                // hit popup.
                if (HiddenCatch.instance.game.progress.playedCount >= 0 && HiddenCatch.instance.game.progress.playedCount < 10) {
                    this.session.roundStats[HiddenCatch.instance.game.progress.playedCount].hits++;
                    if (this.session.clock.mode == 1) {
                        this.session.roundStats[HiddenCatch.instance.game.progress.playedCount].combos++;
                        this.showPopup((byte)2, this.session.roundStats[HiddenCatch.instance.game.progress.playedCount].combos);
                        return;
                    }
                    this.showPopup((byte)0, (byte)0);
                    break;
                }
                AlertDialog.show("[zzz]", "--------- 3", 1, 0, 0, 0);
                return;
            }
            case 1: {
                // A miss counts against the round, ends any combo window and costs 50 ticks of
                // round time. If that uses up the time, the clear banner is shown with type 0 and
                // the round is scored. Further misses are ignored for the next 5 ticks.
                if (HiddenCatch.instance.game.progress.playedCount >= 0 && HiddenCatch.instance.game.progress.playedCount < 10) {
                    this.session.roundStats[HiddenCatch.instance.game.progress.playedCount].misses++;
                    this.showPopup((byte)1, (byte)0);
                    if (this.session.clock.mode == 1) {
                        this.session.clock.mode = 0;
                    }
                    this.session.clock.elapsed += 50;
                    if (this.session.clock.elapsed >= this.session.clock.limit && !this.session.clearBanner.active) {
                        this.showClearBanner((byte)0);
                        this.computeRank(HiddenCatch.instance.game.progress.playedCount);
                    }
                    this.session.invulnTicks = 5;
                    return;
                }
                AlertDialog.show("[zzz]", "--------- 2", 1, 0, 0, 0);
                return;
            }
            case 4: {
                return;
            }
            default:
                break;
        }
    }

    /**
     * Draws hit, miss, spark and warning effects centred on their positions; drawMarkers draws
     * smoke (type 2). Both methods step every active effect, but calling both in one frame does
     * not step an effect twice, because the first step resets lastTime.
     */
    final void drawEffects() {
        for (int i = 0; i < 30; ++i) {
            if (!this.session.effects[i].active) continue;
            short x = this.session.effects[i].pos.posX;
            short y = this.session.effects[i].pos.posY;
            byte frame = this.session.effects[i].frame;
            byte count = this.session.effects[i].frameCount;
            switch (this.session.effects[i].type) {
                case 0: {
                    HiddenCatch.instance.game.painter.drawTile(this.session.hit0Image, x, y, frame, count, 3);
                    break;
                }
                case 1: {
                    HiddenCatch.instance.game.painter.drawTile(this.session.miss0Image, x, y, frame, count, 3);
                    break;
                }
                case 3: {
                    HiddenCatch.instance.game.painter.drawTile(this.session.sparkImage, x, y, frame, count, 3);
                    break;
                }
                case 4: {
                    HiddenCatch.instance.game.painter.drawTile(this.session.warningImage, x, y, frame, count, 3);
                    break;
                }
                default:
                    break;
            }
            this.updateEffect(i);
        }
    }

    /**
     * Draws smoke effects: the normal frame for the first 4 steps, then frames 2 and 3
     * alternating.
     */
    final void drawMarkers() {
        for (int i = 0; i < 30; ++i) {
            if (!this.session.effects[i].active) continue;
            short x = this.session.effects[i].pos.posX;
            short y = this.session.effects[i].pos.posY;
            byte frame = this.session.effects[i].frame;
            byte count = this.session.effects[i].frameCount;
            byte timer = this.session.effects[i].tick;
            switch (this.session.effects[i].type) {
                case 2: {
                    if (timer < 4) {
                        HiddenCatch.instance.game.painter.drawTile(this.session.smokeImage, x, y, frame, count, 3);
                        break;
                    }
                    HiddenCatch.instance.game.painter.drawTile(this.session.smokeImage, x, y, timer % 2 + 2, count, 3);
                    break;
                }
                default:
                    break;
            }
            this.updateEffect(i);
        }
    }

    /**
     * Steps one effect once delay plus getDelay() has passed since its last step, unless the clock
     * is frozen. The frame wraps at frameCount, and once tick reaches lifetime the slot is zeroed
     * and free again. The warning that drawFrame spawns, with 2 frames and lifetime 10, flips 10
     * times before it disappears.
     */
    private void updateEffect(int idx) {
        if (this.session.clock.mode == 2) {
            return;
        }
        if (HiddenCatch.instance.game.viewport.now - this.session.effects[idx].lastTime >= this.session.effects[idx].delay + HiddenCatch.instance.game.getDelay()) {
            this.session.effects[idx].lastTime = HiddenCatch.instance.game.viewport.now;
            if (++this.session.effects[idx].frame >= this.session.effects[idx].frameCount) {
                this.session.effects[idx].frame = 0;
            }
            if (++this.session.effects[idx].tick >= this.session.effects[idx].lifetime) {
                this.session.effects[idx].active = false;
                this.session.effects[idx].type = 0;
                this.session.effects[idx].frame = 0;
                this.session.effects[idx].frameCount = 0;
                this.session.effects[idx].tick = 0;
                this.session.effects[idx].lifetime = 0;
                this.session.effects[idx].delay = 0;
                this.session.effects[idx].lastTime = 0L;
                this.session.effects[idx].pos.posX = 0;
                this.session.effects[idx].pos.posY = 0;
            }
        }
    }

    /**
     * Switches the clock to mode type and restarts that mode's counter: 0 is the round time, 1 the
     * combo window and 2 the freeze. Without touch input the combo window is 10 ticks longer.
     * Modes 1 and 2 leave the round time counters untouched, so the round time resumes where it
     * stopped.
     */
    final void setTimer(byte type, short length) {
        this.session.clock.mode = type;
        switch (type) {
            case 0: {
                this.session.clock.elapsed = 0;
                this.session.clock.limit = length;
                return;
            }
            case 1: {
                this.session.clock.comboElapsed = 0;
                if (HiddenCatch.instance.game.settings.touchEnabled) {
                    this.session.clock.comboLimit = length;
                    return;
                }
                this.session.clock.comboLimit = (byte)(length + 10);
                return;
            }
            case 2: {
                this.session.clock.freezeElapsed = 0;
                this.session.clock.freezeLimit = length;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Advances the current clock by one tick, taking a fresh timer slot on every call before any
     * check. Nothing else happens without a session, after all rounds are played, while the clear
     * banner is up, or outside play state 2. Round time counts only in mode 0, so it pauses during
     * a combo window or a freeze, and both fall back to mode 0 when they run out.
     */
    final void tick() {
        this.timerSlot = HiddenCatch.instance.game.timers.allocSlot(100, 1);
        if (this.session == null) {
            return;
        }
        if (this.session.allPlayed) {
            return;
        }
        if (this.session.clearBanner.active) {
            return;
        }
        if (this.session.state != 2) {
            return;
        }
        switch (this.session.clock.mode) {
            case 0: {
                // Running out of round time raises the clear banner once with type 0 and scores
                // the round.
                if (++this.session.clock.elapsed >= this.session.clock.limit && !this.session.clearBanner.active) {
                    this.showClearBanner((byte)0);
                    this.computeRank(HiddenCatch.instance.game.progress.playedCount);
                }
                break;
            }
            case 1: {
                if (++this.session.clock.comboElapsed >= this.session.clock.comboLimit) {
                    this.session.clock.mode = 0;
                }
                break;
            }
            case 2: {
                if (++this.session.clock.freezeElapsed >= this.session.clock.freezeLimit) {
                    this.session.clock.mode = 0;
                    this.session.timer.stage = 0;
                }
                break;
            }
            default:
                break;
        }
        // During a freeze, counting is false and neither the total ticks nor the invulnerability
        // countdown advance.
        if (this.session.clock.mode == 2) {
            this.session.counting = false;
            return;
        }
        this.session.counting = true;
        this.session.ticks += 1L;
        if (this.session.invulnTicks > 0) {
            --this.session.invulnTicks;
        }
    }

    /**
     * Sets worm index to an animation type with its frame count, step delay and first sprite
     * frame; indices 5 and above are ignored. Types 0 and 1 alternate frames 0 and 1 every 200 or
     * 300. Types 2 and 3 hold frame 2 or frame 3 for 500.
     */
    final void setWorm(int index, int type) {
        if (index >= 5) {
            return;
        }
        this.session.worms[index].type = (byte)type;
        this.session.worms[index].frame = 0;
        this.session.worms[index].lastTime = HiddenCatch.instance.game.viewport.now;
        switch (type) {
            case 0: {
                this.session.worms[index].frameCount = 2;
                this.session.worms[index].delay = 200;
                this.session.worms[index].frameBase = 0;
                return;
            }
            case 1: {
                this.session.worms[index].frameCount = 2;
                this.session.worms[index].delay = 300;
                this.session.worms[index].frameBase = 0;
                return;
            }
            case 2: {
                this.session.worms[index].frameCount = 1;
                this.session.worms[index].delay = 500;
                this.session.worms[index].frameBase = 2;
                return;
            }
            case 3: {
                this.session.worms[index].frameCount = 1;
                this.session.worms[index].delay = 500;
                this.session.worms[index].frameBase = 3;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Draws the first roundSize worms from a 4-frame sheet and steps their animation unless the
     * clock is frozen. A type 2 worm turns into type 3 after one step and makes worm foundCount
     * type 0. When the last worm is type 3 and steps, the clear banner is raised with the rank
     * from computeRank.
     */
    final void updateWorms() {
        for (int i = 0; i < this.session.roundSize; ++i) {
            if (!this.session.worms[i].active) continue;
            short x = this.session.worms[i].pos.posX;
            short y = this.session.worms[i].pos.posY;
            int state = this.session.worms[i].frame + this.session.worms[i].frameBase;
            switch (this.session.worms[i].type) {
                case 0: {
                    int offsetY;
                    // A type 0 worm is drawn 10 pixels higher on frame 1; types 2 and 3 are always
                    // drawn 10 pixels higher.
                    if (state == 1) {
                        offsetY = 10;
                    } else {
                        offsetY = 0;
                    }
                    HiddenCatch.instance.game.painter.drawTile(this.session.wormImage, x, y - offsetY, state, 4, 3);
                    break;
                }
                case 1: {
                    HiddenCatch.instance.game.painter.drawTile(this.session.wormImage, x, y, state, 4, 3);
                    break;
                }
                case 2: {
                    HiddenCatch.instance.game.painter.drawTile(this.session.wormImage, x, y - 10, state, 4, 3);
                    break;
                }
                case 3: {
                    HiddenCatch.instance.game.painter.drawTile(this.session.wormImage, x, y - 10, state, 4, 3);
                    break;
                }
                default:
                    break;
            }
            if (this.session.clock.mode != 2 && HiddenCatch.instance.game.viewport.now - this.session.worms[i].lastTime >= this.session.worms[i].delay + HiddenCatch.instance.game.getDelay()) {
                this.session.worms[i].lastTime = HiddenCatch.instance.game.viewport.now;
                switch (this.session.worms[i].type) {
                    case 0: {
                        if (++this.session.worms[i].frame >= this.session.worms[i].frameCount) {
                            this.session.worms[i].frame = 0;
                        }
                        break;
                    }
                    case 1: {
                        if (++this.session.worms[i].frame >= this.session.worms[i].frameCount) {
                            this.session.worms[i].frame = 0;
                        }
                        break;
                    }
                    // Type 2 hands on the turn: it becomes type 3 and the worm at foundCount
                    // starts as type 0.
                    case 2: {
                        this.setWorm(i, 3);
                        this.setWorm(this.session.foundCount, 0);
                        break;
                    }
                    case 3: {
                        System.out.println(i + " " + this.session.roundSize);
                        // Only the last worm of the round raises the banner, and the active check
                        // keeps computeRank from running again.
                        if (i + 1 >= this.session.roundSize && !this.session.clearBanner.active) {
                            this.showClearBanner(this.computeRank(HiddenCatch.instance.game.progress.playedCount));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws the 3-frame hit mark for each active mark of the round, centred on its cell at left +
     * right / 2, top + bottom / 2, and steps it every delay plus getDelay(). Unlike the other
     * animations, a freeze does not hold it. drawBoard calls it before each copy it builds.
     */
    private void updateHitMarks() {
        for (int i = 0; i < this.session.roundSize; ++i) {
            if (!this.session.hitMarks[i].active) continue;
            byte idx = this.session.hitMarks[i].cell;
            int x = this.session.sprites.cells[idx].left + this.session.sprites.cells[idx].right / 2;
            int y = this.session.sprites.cells[idx].top + this.session.sprites.cells[idx].bottom / 2;
            byte state = this.session.hitMarks[i].frame;
            HiddenCatch.instance.game.painter.drawTile(this.session.hit1Image, x, y, state, 3, 3);
            if (HiddenCatch.instance.game.viewport.now - this.session.hitMarks[i].lastTime >= this.session.hitMarks[i].delay + HiddenCatch.instance.game.getDelay()) {
                this.session.hitMarks[i].lastTime = HiddenCatch.instance.game.viewport.now;
                if (++this.session.hitMarks[i].frame >= 3) {
                    this.session.hitMarks[i].frame = 0;
                }
            }
        }
    }

    /**
     * Resets the player animation to frame 0 and sets its frame count: 4 for state 0, 3 for states
     * 1 and 2. Any other value keeps the old count.
     */
    final void setPlayerState(byte state) {
        this.session.player.index = 0;
        this.session.player.kind = state;
        switch (state) {
            case 0: {
                this.session.player.count = 4;
                return;
            }
            case 1: {
                this.session.player.count = 3;
                return;
            }
            case 2: {
                this.session.player.count = 3;
                break;
            }
            default:
                break;
        }
    }

    final void releaseResultImages() {
        this.session.resultBg = null;
        this.session.resultBox = null;
        this.session.resultNumber = null;
        this.session.resultTitle = null;
        this.session.charResult = null;
        this.session.newRecordImage = null;
        this.session.missionImage = null;
        this.session.masterImage = null;
        this.session.couponImage = null;
        for (int i = 0; i < 6; ++i) {
            this.session.rankImages[i] = null;
        }
        for (int i = 0; i < 4; ++i) {
            this.session.resultIcons[i] = null;
        }
    }

    /**
     * Shows the popup with sprite type frame and value number, running 4 frames 100 apart, at x 70
     * and 76 pixels above the bottom of the viewport.
     */
    private void showPopup(byte frame, byte number) {
        this.session.popup.active = true;
        this.session.popup.number = number;
        this.session.popup.frame = 0;
        this.session.popup.frameCount = 4;
        this.session.popup.lastTime = HiddenCatch.instance.game.viewport.now;
        this.session.popup.delay = 100;
        this.session.popup.type = frame;
        this.session.popup.pos.posX = 70;
        this.session.popup.pos.posY = (short)(HiddenCatch.instance.game.viewport.height - 50 - 26);
    }

    /**
     * Sets up a 12-cell puzzle, 4 by 3 for wide pictures and 3 by 4 for tall ones. Five distinct
     * cells are marked occupied and their slots made active. The pieces get a random permutation
     * of the cell indices and are placed row by row on the second copy.
     */
    private void initPuzzle() {
        for (int i2 = 0; i2 < 12; ++i2) {
            this.session.pieces[i2].active = false;
            this.session.pieces[i2].index = 0;
            this.session.pieces[i2].state = 0;
            this.session.pieces[i2].pos.posX = 0;
            this.session.pieces[i2].pos.posY = 0;
            this.session.pieceSlots[i2].active = false;
            this.session.pieceSlots[i2].index = 0;
            this.session.pieceSlots[i2].state = 0;
            this.session.pieceSlots[i2].pos.posX = 0;
            this.session.pieceSlots[i2].pos.posY = 0;
        }
        if (this.session.sprites.orientation == 0) {
            this.session.cols = 4;
            this.session.rows = 3;
        } else {
            this.session.cols = 3;
            this.session.rows = 4;
        }
        // hide five random cells of the picture
        int[] cellsLeft = new int[20];
        for (int i3 = 0; i3 < 20; ++i3) {
            this.session.occupied[i3] = 0;
            cellsLeft[i3] = i3;
        }
        int max = this.session.cols * this.session.rows;
        int b = 0;
        // Each draw takes a cell from cellsLeft and shifts the later entries left over it, so the
        // first max - b entries never hold a cell already drawn.
        do {
            int r = HiddenCatch.instance.game.randomBetween(0, max - b);
            this.session.occupied[cellsLeft[r]] = 1;
            for (int k = r; k < max; ++k) {
                if (k != max - 1) {
                    cellsLeft[k] = cellsLeft[k + 1];
                }
            }
        } while (++b < 5);
        for (int i = 0; i < this.session.cols; ++i) {
            for (int j = 0; j < this.session.rows; ++j) {
                // Slot idx = i + j * cols sits at that cell's origin on the first copy.
                int idx = i + j * this.session.cols;
                if (this.session.occupied[idx] == 1) {
                    this.session.pieceSlots[idx].active = true;
                } else {
                    this.session.pieceSlots[idx].active = false;
                }
                this.session.pieceSlots[idx].index = (byte)idx;
                this.session.pieceSlots[idx].state = 0;
                this.session.pieceSlots[idx].pos.posX = (short)(i * (this.session.boardW / this.session.cols));
                this.session.pieceSlots[idx].pos.posY = (short)(j * (this.session.boardH / this.session.rows));
            }
        }
        // shuffle the order of the loose pieces
        int[] piecesLeft = new int[20];
        for (int i2 = 0; i2 < 20; ++i2) {
            this.session.order[i2] = 0;
            piecesLeft[i2] = i2;
        }
        int maxVal = this.session.cols * this.session.rows;
        int s = 0;
        do {
            int chosen = HiddenCatch.instance.game.randomBetween(0, maxVal - s);
            this.session.order[s] = (byte)piecesLeft[chosen];
            for (int i = chosen; i < maxVal; ++i) {
                if (i != maxVal - 1) {
                    piecesLeft[i] = piecesLeft[i + 1];
                }
            }
        } while (++s < maxVal);
        // Piece i is laid out row by row on the second copy. With 4 columns and a 240x180 board,
        // the cells are 60 by 60 and piece 5 sits at (60, 240).
        for (int i2 = 0; i2 < this.session.cols * this.session.rows; ++i2) {
            this.session.pieces[i2].active = false;
            this.session.pieces[i2].index = this.session.order[i2];
            this.session.pieceSlots[i2].state = 0;
            if (this.session.sprites.orientation == 0) {
                this.session.pieces[i2].pos.posX = (short)(i2 % this.session.cols * (this.session.boardW / this.session.cols));
                this.session.pieces[i2].pos.posY = (short)(i2 / this.session.cols * (this.session.boardH / this.session.rows) + this.session.boardH);
            } else {
                this.session.pieces[i2].pos.posX = (short)(i2 % this.session.cols * (this.session.boardW / this.session.cols) + this.session.boardW);
                this.session.pieces[i2].pos.posY = (short)(i2 / this.session.cols * (this.session.boardH / this.session.rows));
            }
        }
    }

    /**
     * Returns the cell index under pos2 as column plus row times cols; with 60x60 cells, (130, 70)
     * gives 2 + 1 * 4 = 6. With flag set, it first returns -1 unless pos lies on the second copy.
     * For orientation 0 that means strictly between boardH and 2 * boardH vertically; for
     * orientation 1, right of boardW and above boardH.
     */
    final byte moveTo(ShortPoint pos, ShortPoint pos2, boolean flag) {
        if (flag) {
            if (this.session.sprites.orientation == 0) {
                if (pos.posY <= this.session.boardH || pos.posY >= this.session.boardH << 1) {
                    return -1;
                }
            } else if (pos.posX <= this.session.boardW || pos.posY >= this.session.boardH) {
                return -1;
            }
        }
        return (byte)(pos2.posX / (this.session.boardW / this.session.cols) + pos2.posY / (this.session.boardH / this.session.rows) * this.session.cols);
    }

    /**
     * Loads the ready screen and mission sprites; an exception stops the remaining loads and is
     * only printed.
     */
    private void loadReadyImages() {
        try {
            String nm = "char_" + 0;
            this.session.readyCharImage = Image.createImage("/240/char/" + nm + ".png");
            this.session.readyBg = Image.createImage("/240/ready/bg_0.png");
            this.session.readyGo = Image.createImage("/240/ready/readygo.png");
            this.session.missionImages[0] = Image.createImage("/240/mission/mission_0.png");
            this.session.missionImages[1] = Image.createImage("/240/mission/mission_1.png");
            this.session.missionImages[2] = Image.createImage("/240/mission/coupon.png");
            this.session.missionImages[3] = Image.createImage("/240/mission/num.png");
        } catch (Exception e) {
            System.out.println("Game.LoadReadyImage - " + e);
        }
    }

    final void releaseReadyImages() {
        this.session.readyCharImage = null;
        this.session.readyBg = null;
        this.session.readyGo = null;
        for (int i = 0; i < 4; ++i) {
            this.session.missionImages[i] = null;
        }
    }

    /**
     * Sets the music option to 1 before testing it, so the cases for 0 and 6 change nothing and
     * every call requests the Title music.
     */
    static void playTitleMusic() {
        HiddenCatch.instance.game.settings.bgm = 1;
        if (HiddenCatch.instance.game.settings.bgm == 0) {
            return;
        }
        if (HiddenCatch.instance.game.settings.bgm == 6) {
            HiddenCatch.instance.game.randomBetween(1, 6);
        }
        new StringBuffer("Bgm").append(1).toString();
        SoundManager.playMusic("Title", true);
    }

    /**
     * Raises the 15-frame clear banner at the top centre. A call while the banner is already
     * active keeps the first type. Type 0 comes from running out of time, and types 1 to 4 come
     * from computeRank.
     */
    private void showClearBanner(byte type) {
        System.out.println(this.session.clearBanner.active);
        if (!this.session.clearBanner.active) {
            this.session.clearBanner.active = true;
            this.session.clearBanner.frame = 0;
            this.session.clearBanner.frameCount = 15;
            this.session.clearBanner.startTime = HiddenCatch.instance.game.viewport.now;
            this.session.clearBanner.type = type;
            this.session.clearBanner.pos.posX = 120;
            this.session.clearBanner.pos.posY = 0;
        }
    }

    /**
     * Scores the round and returns its rank, 1 to 4. Time is clock.elapsed / 10. The score is 10
     * per hit and per combo (12 in mode 2), plus 70 minus the time, minus 10 per miss, floored at
     * 0. Example: 5 hits, 2 combos, 1 miss and elapsed 300 give 50 + 20 + 40 - 10 = 100, which is
     * rank 2. Below 80 is rank 1, below 110 rank 2, below 135 rank 3, and anything else rank 4.
     */
    private byte computeRank(int round) {
        this.session.roundStats[round].time = (short)(this.session.clock.elapsed / 10);
        if (HiddenCatch.instance.game.progress.currentMode != 2) {
            this.session.roundStats[round].score = (short)(this.session.roundStats[round].hits * 10 + this.session.roundStats[round].combos * 10 + (70 - this.session.roundStats[round].time) - this.session.roundStats[round].misses * 10);
        } else {
            this.session.roundStats[round].score = (short)(this.session.roundStats[round].hits * 12 + this.session.roundStats[round].combos * 12 + (70 - this.session.roundStats[round].time) - this.session.roundStats[round].misses * 10);
        }
        if (this.session.roundStats[round].score < 0) {
            this.session.roundStats[round].score = 0;
        }
        short score = this.session.roundStats[round].score;
        int rank;
        if (score < 80) {
            rank = 1;
        } else if (score >= 80 && score < 110) {
            rank = 2;
        } else if (score >= 110 && score < 135) {
            rank = 3;
        } else {
            rank = 4;
        }
        return (byte)rank;
    }

    /**
     * Releases the images before clearSession nulls the session that holds them, then opens a new
     * main menu.
     */
    final void quitToMenu() {
        this.releasePauseImage();
        this.releaseGameImages();
        this.clearSession();
        HiddenCatch.instance.game.menu = new MenuScreen();
        HiddenCatch.instance.game.menu.showMainMenu();
        this.confirmQuit = false;
    }

    /**
     * Tests the mission drawn in startGame against the summed stats. Mission 0 needs every round
     * to score at least 130. Mission 3 needs hits within 5 of turn, the total target cell count.
     * Mission 4 needs no misses. Missions 1 and 2, and no mission (-1), return false. With five
     * 5-cell rounds, turn is 25, so mission 3 needs at least 20 hits.
     */
    private boolean checkMission() {
        boolean success = false;
        switch (this.session.mission) {
            case 0: {
                for (int i = 1; i <= this.session.roundCount; ++i) {
                    if (this.session.roundStats[i].score < 130) {
                        return false;
                    }
                }
                success = true;
                break;
            }
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                if (this.session.turn <= this.session.stats.hits + 5) {
                    success = true;
                }
                break;
            }
            case 4: {
                if (this.session.stats.misses <= 0) {
                    success = true;
                }
                break;
            }
            default:
                break;
        }
        return success;
    }

    /**
     * Clearing allComplete lets drawResult step past step 2 again.
     */
    final void clearSuccessFlag() {
        this.session.allComplete = false;
    }

    /**
     * Animates the bonus coins once drawResult has armed them. Frames 0 to 4 slide the coin icon
     * at the right edge, and frames 2 to 6 play the light. Frame 6 pays the amount once into the
     * saved coins and resultValues[5] and saves. Frames 7 to 9 show the amount rising from y 130
     * to 124. Frames step with the result delay and stop at 100.
     */
    private void drawBonus() {
        byte frame = this.session.bonus.frame;
        if (!this.session.bonus.active) {
            return;
        }
        if (frame <= 4) {
            HiddenCatch.instance.game.painter.drawTile(this.session.resultIcons[0], HiddenCatch.instance.game.viewport.width, this.offsets[frame], frame, 5, 24);
        }
        if (frame >= 2 && frame <= 6) {
            HiddenCatch.instance.game.painter.drawTile(this.session.resultIcons[2], this.positions[frame - 2].posX, this.positions[frame - 2].posY, frame - 2, 5, 36);
        }
        if (frame == 6 && !this.session.bonus.granted) {
            this.session.bonus.granted = true;
            HiddenCatch.instance.game.saveData.coins += this.session.bonus.amount;
            this.session.resultValues[5] += this.session.bonus.amount;
            HiddenCatch.instance.game.saveGameData();
        }
        switch (frame) {
            case 7: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultIcons[3], 115, 130, 24);
                HiddenCatch.instance.game.painter.drawNumber(this.session.resultIcons[1], 115, 130, 20, this.session.bonus.amount);
                break;
            }
            case 8: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultIcons[3], 115, 127, 24);
                HiddenCatch.instance.game.painter.drawNumber(this.session.resultIcons[1], 115, 127, 20, this.session.bonus.amount);
                break;
            }
            case 9: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultIcons[3], 115, 124, 24);
                HiddenCatch.instance.game.painter.drawNumber(this.session.resultIcons[1], 115, 124, 20, this.session.bonus.amount);
                break;
            }
            default:
                break;
        }
        if (HiddenCatch.instance.game.viewport.now - this.session.bonus.lastTime >= this.session.result.delay + HiddenCatch.instance.game.getDelay()) {
            this.session.bonus.lastTime = HiddenCatch.instance.game.viewport.now;
            if (++this.session.bonus.frame >= 100) {
                this.session.bonus.frame = 100;
            }
        }
    }

    /**
     * Draws the result screen as a step animation, one step every result.delay plus getDelay(),
     * capped at 100. Steps 0 and 1 slide in the title and box, the figures show from step 5, and
     * the rank and new-record flag from step 7. Step 8 arms the bonus, and steps 10 to 25 play the
     * mission banner. While allComplete is set, stepping stops after step 2, and the blink counter
     * and soft key images are skipped.
     */
    final void drawResult() {
        HiddenCatch.instance.game.painter.drawImage(this.session.resultBg, 0, 0, 20);
        switch (this.session.result.step) {
            case 0: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultTitle, 30, 0, 24);
                break;
            }
            case 1: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultTitle, 10, 0, 20);
                break;
            }
            default: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultTitle, 0, 0, 20);
            }
        }
        switch (this.session.result.step) {
            case 0: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultBox, 30, 52, 24);
                break;
            }
            case 1: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultBox, 10, 52, 20);
                break;
            }
            case 3: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultBox, 1, 50, 20);
                break;
            }
            default: {
                HiddenCatch.instance.game.painter.drawImage(this.session.resultBox, 1, 52, 20);
            }
        }
        // Normal mode shows the completion, or the master image at 300, then the five other values
        // 18 pixels apart. Hard mode shows a fixed 8, the hits and the coins from scoreTable.
        if (this.session.result.step >= 5) {
            if (!this.session.hardMode) {
                if (this.session.resultValues[0] < 300) {
                    HiddenCatch.instance.game.painter.drawNumber(this.session.resultNumber, 115, 76, 10, this.session.resultValues[0]);
                } else {
                    HiddenCatch.instance.game.painter.drawImage(this.session.masterImage, 81, 68, 20);
                }
                for (int i = 1; i < 6; ++i) {
                    HiddenCatch.instance.game.painter.drawNumber(this.session.resultNumber, 125, 76 + i * 18, 10, this.session.resultValues[i]);
                }
            } else {
                HiddenCatch.instance.game.painter.drawNumber(this.session.resultNumber, 130, 128, 10, 8);
                HiddenCatch.instance.game.painter.drawNumber(this.session.resultNumber, 130, 146, 10, this.session.stats.hits);
                HiddenCatch.instance.game.painter.drawNumber(this.session.resultNumber, 130, 164, 10, this.scoreTable[this.session.stats.hits]);
            }
            HiddenCatch.instance.game.painter.drawNumber(this.session.resultNumber, 138, 199, 10, HiddenCatch.instance.game.saveData.coupons);
            HiddenCatch.instance.game.painter.drawNumber(this.session.resultNumber, 138, 222, 10, HiddenCatch.instance.game.saveData.coins);
        }
        if (!this.session.hardMode && this.session.result.step >= 7) {
            if (this.session.result.step == 7) {
                HiddenCatch.instance.game.painter.drawImage(this.session.rankImages[this.session.stats.rank], 150, 70, 20);
            } else {
                HiddenCatch.instance.game.painter.drawImage(this.session.rankImages[this.session.stats.rank], 200, 100 + this.session.blinkCount % 2, 3);
            }
            if (this.session.newRecord) {
                if (this.session.blinkCount % 2 == 0) {
                    HiddenCatch.instance.game.painter.drawTile(this.session.newRecordImage, 120, 15, 0, 2, 17);
                } else {
                    HiddenCatch.instance.game.painter.drawTile(this.session.newRecordImage, 120, 15, 1, 2, 17);
                }
            }
        }
        // The bonus applies to ranks 1 to 4 only: the bonusTable entry for pack level and rank,
        // less 3 without a new record, floored at 0. It is armed only once, and drawBonus pays it.
        if (this.session.result.step == 8 && this.session.stats.rank > 0 && this.session.stats.rank < 5) {
            int bonus;
            if (this.session.newRecord) {
                bonus = this.bonusTable[this.session.packLevel - 1][this.session.stats.rank];
            } else {
                bonus = this.bonusTable[this.session.packLevel - 1][this.session.stats.rank] - 3;
            }
            if (bonus <= 0) {
                bonus = 0;
            }
            short amount = (short)bonus;
            if (!this.session.bonus.active) {
                this.session.bonus.active = true;
                this.session.bonus.frame = 0;
                this.session.bonus.lastTime = HiddenCatch.instance.game.viewport.now;
                this.session.bonus.amount = amount;
                this.session.bonus.granted = false;
            }
        }
        HiddenCatch.instance.game.painter.drawTile(this.session.charResult, 197, 200, this.session.blinkCount % 4, 5, 3);
        System.out.println(this.session.missionDone + " CheckSuccessMission 22222");
        if (this.session.missionDone) {
            switch (this.session.result.step) {
                case 10: {
                    HiddenCatch.instance.game.painter.drawImage(this.session.missionImage, 120, HiddenCatch.instance.game.viewport.height - 20, 17);
                    break;
                }
                case 11: {
                    HiddenCatch.instance.game.painter.drawImage(this.session.missionImage, 120, HiddenCatch.instance.game.viewport.height, 33);
                    break;
                }
                case 12: 
                case 13: 
                case 14: 
                case 15: 
                case 16: 
                case 17: 
                case 18: 
                case 19: 
                case 20: 
                case 21: 
                case 22: 
                case 23: {
                    // Across steps 12 to 23 the reward is paid and saved only once: coins from
                    // missionRewards, or a coupon when couponReward was drawn.
                    if (!this.session.rewardGiven) {
                        this.session.rewardGiven = true;
                        if (this.session.couponReward == 0) {
                            this.session.resultValues[5] += this.missionRewards[this.session.mission];
                            HiddenCatch.instance.game.saveData.coins += this.missionRewards[this.session.mission];
                        } else {
                            HiddenCatch.instance.game.saveData.coupons++;
                        }
                        HiddenCatch.instance.game.saveGameData();
                    }
                    HiddenCatch.instance.game.painter.drawImage(this.session.missionImage, 120, HiddenCatch.instance.game.viewport.height, 33);
                    if (this.session.couponReward == 0) {
                        HiddenCatch.instance.game.painter.drawNumber(this.session.resultNumber, 143, HiddenCatch.instance.game.viewport.height - 25, 10, this.missionRewards[this.session.mission]);
                        break;
                    }
                    HiddenCatch.instance.game.painter.drawImage(this.session.couponImage, 160, HiddenCatch.instance.game.viewport.height - 25, 10);
                    break;
                }
                case 24: {
                    HiddenCatch.instance.game.painter.drawImage(this.session.missionImage, 120, HiddenCatch.instance.game.viewport.height - 10, 33);
                    break;
                }
                case 25: {
                    HiddenCatch.instance.game.painter.drawImage(this.session.missionImage, 120, HiddenCatch.instance.game.viewport.height - 20, 17);
                    break;
                }
                default:
                    break;
            }
        } else if ((HiddenCatch.instance.game.progress.picture == -1 || HiddenCatch.instance.game.progress.picture >= 8) && this.session.mission != -1 && !this.challengeWarned) {
            AlertDialog.show("[\u6311\u6218\u56fe\u7247\u5931\u8d25]", "\u6311\u6218\u5931\u8d25\uff0c\u7ee7\u7eed\u52aa\u529b", 1, 0, 0, 0);
            this.challengeWarned = true;
        }
        this.drawBonus();
        if (this.session.allComplete && this.session.result.step > 2) {
            return;
        }
        if (HiddenCatch.instance.game.viewport.now - this.session.result.lastTime >= this.session.result.delay + HiddenCatch.instance.game.getDelay()) {
            this.session.result.lastTime = HiddenCatch.instance.game.viewport.now;
            if (this.session.result.step++ >= 100) {
                this.session.result.step = 100;
            }
        }
        if (HiddenCatch.instance.game.viewport.now - this.session.blinkTime >= 150 + HiddenCatch.instance.game.getDelay()) {
            this.session.blinkTime = HiddenCatch.instance.game.viewport.now;
            if (this.session.blinkCount++ >= 100) {
                this.session.blinkCount = 0;
            }
        }
        HiddenCatch.instance.game.painter.drawImage(HiddenCatch.instance.game.painter.buttonOk, 0, 320, 36);
        HiddenCatch.instance.game.painter.drawImage(HiddenCatch.instance.game.painter.buttonReturn, 240, 320, 40);
    }

    /**
     * Draws the time bar, the timer character and the countdown. The bar sheet has four rows: row
     * 0 frames the bar, and rows 1 to 3 show the remaining round, combo or freeze time as a width
     * in proportion to what is left. With limit 500, elapsed 125 and an 80-pixel bar, 25 percent
     * is used and 60 pixels are drawn.
     */
    final void drawFrame() {
        Bounds clip = new Bounds();
        short limit = 0;
        short elapsed = 0;
        ShortPoint warnPos = new ShortPoint(0, 0);
        HiddenCatch.instance.game.painter.drawSprite(this.session.barImage, 49, HiddenCatch.instance.game.viewport.height - 3, 0, 1, 4, 36);
        int barWidth = ScreenPainter.getImageWidth(this.session.barImage);
        int rowHeight = this.session.barImage.getHeight() / 4;
        // elapsed is clamped to the limit so the round bar never turns negative and the countdown
        // stops at 0.
        if (this.session.clock.elapsed > this.session.clock.limit) {
            this.session.clock.elapsed = this.session.clock.limit;
        }
        switch (this.session.clock.mode) {
            case 0: {
                int v = this.session.clock.elapsed * 100 / this.session.clock.limit;
                clip.x = 0;
                clip.y = (short)rowHeight;
                clip.width = (short)(barWidth - v * barWidth / 100);
                clip.height = (short)rowHeight;
                limit = this.session.clock.limit;
                elapsed = this.session.clock.elapsed;
                break;
            }
            case 1: {
                int v = this.session.clock.comboElapsed * 100 / this.session.clock.comboLimit;
                clip.x = 0;
                clip.y = (short)(rowHeight << 1);
                clip.width = (short)(barWidth - v * barWidth / 100);
                clip.height = (short)rowHeight;
                limit = this.session.clock.comboLimit;
                elapsed = this.session.clock.comboElapsed;
                break;
            }
            case 2: {
                int v = this.session.clock.freezeElapsed * 100 / this.session.clock.freezeLimit;
                clip.x = 0;
                clip.y = (short)(rowHeight * 3);
                clip.width = (short)(barWidth - v * barWidth / 100);
                clip.height = (short)rowHeight;
                limit = this.session.clock.freezeLimit;
                elapsed = this.session.clock.freezeElapsed;
                break;
            }
            default:
                break;
        }
        int warnTime;
        if (this.session.hardMode) {
            warnTime = 30;
        } else {
            warnTime = 150;
        }
        // The warning fires when the round time left drops to 150 ticks, or 30 in hard mode, while
        // stage is 0. It sets stage 1 and spawns a warning effect at (120, 117), so it does not
        // repeat until beginStage or the end of a freeze resets stage.
        if (this.session.clock.limit - this.session.clock.elapsed <= warnTime && this.session.timer.stage == 0) {
            this.session.timer.stage = 1;
            warnPos.posX = 120;
            warnPos.posY = 117;
            this.spawnEffect((byte)4, warnPos, (byte)2, (byte)10);
        }
        Image bar = this.session.barImage;
        int barY = HiddenCatch.instance.game.viewport.height - 3;
        // The source region is clamped to the bar image because Graphics.drawRegion throws
        // IllegalArgumentException when the region leaves the source image. Anchor 36 is BOTTOM |
        // LEFT.
        if (clip.width > bar.getWidth()) {
            clip.width = (short)bar.getWidth();
        }
        if (clip.y + clip.height > bar.getHeight()) {
            clip.height = (short)(bar.getHeight() - clip.y);
        }
        HiddenCatch.instance.game.painter.graphics.drawRegion(bar, 0, clip.y, clip.width, clip.height, 0, 49, barY, 36);
        short x = this.session.timer.pos.posX;
        short y = this.session.timer.pos.posY;
        // The character frame is stage * 2 plus the animation frame, so stage 1 uses frames 2 and
        // 3. Stage 2, or play state 1, shows the fixed frame 4.
        int frame = (this.session.timer.stage << 1) + this.session.timer.frame;
        if (this.session.timer.stage != 2 && this.session.state != 1) {
            HiddenCatch.instance.game.painter.drawTile(this.session.charImage, x, y, frame, 5, 33);
        } else {
            HiddenCatch.instance.game.painter.drawTile(this.session.charImage, x, y, 4, 5, 33);
        }
        if (HiddenCatch.instance.game.viewport.now - this.session.timer.lastTime >= this.session.timer.delay + HiddenCatch.instance.game.getDelay()) {
            this.session.timer.lastTime = HiddenCatch.instance.game.viewport.now;
            if (++this.session.timer.frame >= this.session.timer.frameMax) {
                this.session.timer.frame = 0;
            }
        }
        HiddenCatch.instance.game.painter.drawImage(this.session.timeImage, 1, HiddenCatch.instance.game.viewport.height - 1, 36);
        // The time left is drawn as two numbers: 500 - 123 = 377 gives 37 and 7. A negative value
        // shows as 0.
        short tens = (short)((limit - elapsed) / 10);
        if (tens <= 0) {
            tens = 0;
        }
        HiddenCatch.instance.game.painter.drawNumber(this.session.numberImage, 13, HiddenCatch.instance.game.viewport.height - 9, 24, tens);
        short ones = (short)((limit - elapsed) % 10);
        if (ones <= 0) {
            ones = 0;
        }
        HiddenCatch.instance.game.painter.drawNumber(this.session.numberImage, 20, HiddenCatch.instance.game.viewport.height - 9, 24, ones);
    }

    /**
     * Activates one worm per cell of the round, the first as type 0 and the rest as type 1, on a
     * row 30 pixels above the bottom. Five worms start at x 65 and sit 24 apart. Fewer start at 77
     * and sit 27 apart, so four worms stand at 77, 104, 131 and 158.
     */
    private void initWorms() {
        for (int i = 0; i < this.session.roundSize; ++i) {
            this.session.worms[i].active = true;
            if (i == 0) {
                this.setWorm(i, 0);
            } else {
                this.setWorm(i, 1);
            }
            if (this.session.roundSize == 5) {
                this.session.worms[i].pos.posX = (short)(65 + i * 24);
            } else {
                this.session.worms[i].pos.posX = (short)(77 + i * 27);
            }
            this.session.worms[i].pos.posY = (short)(HiddenCatch.instance.game.viewport.height - 30);
        }
    }
}
