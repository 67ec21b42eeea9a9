/*
 * MIDlet entry point that creates the shared GameState and canvas, shows a splash screen on start,
 * and later builds the rest of the game in initGame. initGame wires the painter, input queue,
 * sound, timers and a 240x320 off-screen image into GameState. It then loads settings and progress
 * or writes defaults, sets up four packs and the title images, and starts title music and the
 * canvas. pauseApp, destroyApp and resumeGame only drive the canvas and music.
 */
package main;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class HiddenCatch extends MIDlet {
    /**
     * Set in the constructor so other classes, such as SoundManager, can reach the GameState
     * through it.
     */
    static HiddenCatch instance;
    Display display;
    private GameCanvas canvas;
    GameState game;
    /**
     * Read once in initGame: when false, the sound volume is set to 0 instead of the saved level.
     */
    static boolean soundOn;

    public HiddenCatch() {
        this.game = new GameState();
        instance = this;
        this.display = Display.getDisplay(this);
        this.canvas = new GameCanvas();
    }

    @Override
    public void startApp() {
        this.display.setCurrent(new SplashScreen(this, this.canvas));
    }

    public final void initGame() {
        this.game.midlet = this;
        this.game.painter = new ScreenPainter();
        this.game.input = new EventQueue();
        // Must run before setVolume and playMusic below, since it creates the static player those
        // methods use.
        new SoundManager(this.display);
        this.game.timers = new SlotPool();
        this.game.viewport = new Viewport();
        // 设置 240x320 的屏幕逻辑分辨率
        this.game.viewport.width = 240;
        this.game.viewport.height = 320;
        this.game.viewport.screenWidth = 240;
        this.game.viewport.screenHeight = 320;
        this.game.viewport.canvas = Image.createImage(this.game.viewport.width, this.game.viewport.height);

        this.game.viewport.canvas.getGraphics().fillRect(0, 0, this.game.viewport.width, this.game.viewport.height);
        // The logical and screen sizes are equal, so both offsets come out as 0.
        this.game.viewport.offsetX = (short) ((this.game.viewport.width - this.game.viewport.screenWidth) / 2);
        this.game.viewport.offsetY = (short) ((this.game.viewport.height - this.game.viewport.screenHeight) / 2);
        this.game.viewport.tickInterval = 100L;
        this.game.viewport.now = 0L;
        this.game.viewport.lastTick = 0L;
        this.game.viewport.frames = 0L;
        this.game.viewport.active = false;
        this.game.viewport.scrolling = false;
        this.game.updateState = 0;
        this.game.drawState = 0;
        this.game.inputState = 0;

        // 每 10 度一个正弦值，按象限从 0-90 度的表中取值
        for (int i = 0; i < 36; i++) {
            int angle = i * 10;
            int quadrant;
            // E.g. 100 degrees folds to |100 - 180| = 80, table value 985, stored as 985 / 200 =
            // 4. 200 degrees folds to 20, giving 342, which is negated and divided to -1 since
            // integer division truncates toward zero. Stored values range from -5 to 5.
            if (angle < 91) {
                quadrant = 0;
            } else if (angle < 181) {
                quadrant = 1;
                angle = GameState.absValue(angle - 180);
            } else if (angle < 271) {
                quadrant = 2;
                angle -= 180;
            } else {
                quadrant = 3;
                angle = GameState.absValue(angle - 360);
            }
            short sine = this.game.sineTable[angle % 360];
            if (quadrant >= 2) {
                sine = (short) -sine;
            }
            this.game.painter.sines[i] = (byte) (sine / 200);
        }
        AlertDialog.init();
        this.game.viewport.lastTick = System.currentTimeMillis();

        this.game.painter.graphics = this.game.viewport.canvas.getGraphics();
        this.game.painter.graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // After a failed settings load the store already exists, because load opens it with create
        // enabled, so the save of defaults can add its record. Volume is not among the defaults
        // set here.
        if (!this.game.load((byte) 1)) {
            this.game.settings.expertUnlocked = false;
            this.game.settings.unlockAll = true;
            this.game.settings.bgmOnly = 0;
            this.game.settings.speed = 2;
            this.game.settings.hardUnlocked = false;
            this.game.settings.score = 0;
            // 检查触摸屏支持
            this.game.settings.touchEnabled = this.canvas.hasPointerEvents();
            this.game.save((byte) 1);
        }

        // Same pattern for progress; firstRun records whether defaults had to be written.
        if (!this.game.load((byte) 2)) {
            this.game.viewport.firstRun = true;
            this.game.saveData.coins = 0;
            this.game.saveData.coupons = 0;
            this.game.saveData.firstGame = true;
            for(int i2 = 0; i2 < 2; i2++) {
                this.game.saveData.selected[i2] = true;
                this.game.saveData.confirmed[i2] = false;
            }
            // Both slots start selected, but only the first is confirmed.
            this.game.saveData.confirmed[0] = true;
            this.game.save((byte) 2);
        } else {
            this.game.viewport.firstRun = false;
        }


        for(int j = 0; j < 4; j++) {
            this.game.packs[j] = new SaveRecord();
            this.game.packs[j].unlocked = true;
            this.game.packs[j].selected = false;
            this.game.packs[j].count = 0;
            this.game.packs[j].level = this.game.packLevels[j];
            this.game.packs[j].packId = (short) j;
            this.game.packs[j].pictureCount = 4;
            // A missing image is only printed, and the pack keeps its other fields.
            try {
                this.game.packs[j].image = Image.createImage("/240/mapselect/g_szFreePackage" + j + ".png");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            this.game.packs[j].prefix = this.game.packPrefixes[j];
        }
        // Runs after the settings load, so the saved volume level is the one applied.
        if (soundOn) {
            SoundManager.setVolume(this.game.settings.volume);
        } else {
            SoundManager.setVolume(0);
        }
        this.game.titleScreen = new ResetScreen();
        ResetScreen title = this.game.titleScreen;
        this.game.updateState = 1;
        this.game.drawState = 1;
        this.game.inputState = 1;
        try {
            title.titleImage = Image.createImage("/240/title/title_0.png");
            title.anyKeyImage = Image.createImage("/240/title/anykey.png");
            // Loaded only so a missing file is reported; the image itself is dropped.
            Image.createImage("/240/title/anytouch.png");
        } catch (Exception e) {
            System.out.println("Title.LoadTitleImage - " + e);
        }
        SoundManager.playMusic("Title", true);
        this.display.setCurrent(this.canvas);
        this.canvas.start();
    }

    @Override
    public void pauseApp() {
        this.canvas.hideNotify();
    }

    @Override
    public void destroyApp(boolean unconditional) {
        // Only clears the canvas loop flag, which resumeGame sets back.
        this.canvas.running = false;
    }

    public final void resumeGame() {
        this.canvas.running = true;
        // Title music restarts only when the volume is above 0 and drawState is 2.
        if (instance.game.settings.volume > 0 && instance.game.drawState == 2) {
            SoundManager.playMusic("Title", true);
        }
        this.canvas.start();
        this.display.setCurrent(this.canvas);
    }
}
