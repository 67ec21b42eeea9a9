/*
 * Holds the state of one play session: the images drawn on screen, counters and flags for rounds,
 * missions and results, and pools of small records for effects, lights, worms, hit marks, tiles,
 * round statistics and pieces. The constructor fills each pooled array with fresh objects up
 * front, so those slots are never null and can be reused in place instead of being allocated
 * during play. Most fields are public so other code can read and set them directly; the tile array
 * is the one private member.
 */
package main;

import javax.microedition.lcdui.Image;

final class GameSession {
    public Image cursorImage;
    public Image barImage;
    public Image charImage;
    /**
     * Image arrays are only sized here; their elements start null and the constructor does not
     * fill them.
     */
    public Image[] bgImages = new Image[2];
    public Image[] lightImages = new Image[2];
    public Image wormImage;
    public Image hit1Image;
    public Image hit0Image;
    public Image miss0Image;
    public Image combo1Image;
    public Image smokeImage;
    public Image sparkImage;
    public Image warningImage;
    public Image clearImage;
    public Image timeImage;
    public Image[] stageImages = new Image[3];
    public Image numberImage;
    public Image[] extraImages = new Image[4];
    public Image[] ezziImages = new Image[2];
    public Image checkImage;
    public Image[] comboImages = new Image[3];
    public Image pauseImage;
    public Image resultBg;
    public Image resultBox;
    public Image resultNumber;
    public Image[] rankImages = new Image[6];
    public Image resultTitle;
    public Image newRecordImage;
    public Image missionImage;
    public Image masterImage;
    public Image couponImage;
    public Image charResult;
    public Image readyCharImage;
    public Image readyBg;
    public Image[] resultIcons = new Image[4];
    public Image[] stageAux = new Image[3];
    public Image[] missionImages = new Image[4];
    public Image[] noImages = new Image[2];
    public Image readyGo;
    public SpriteBank sprites = new SpriteBank();
    public byte roundCount;
    public byte[] pieceOrder = new byte[4];
    public byte[] selected = new byte[5];
    public byte mission;
    public byte couponReward;
    public byte state;
    public int boardW;
    public int boardH;
    public Segment cursor = new Segment();
    /**
     * Fixed pool of thirty effect records, all created by the constructor.
     */
    public Unit[] effects = new Unit[30];
    public GameStats[] lights = new GameStats[2];
    public Player player = new Player();
    public Layout clock = new Layout();
    public Pointer[] worms = new Pointer[5];
    public Config[] hitMarks = new Config[5];
    public Status bonus = new Status();
    public Hud stats = new Hud();
    public Spawn[] roundStats = new Spawn[10];
    public Slot[] pieces = new Slot[12];
    public Slot[] pieceSlots = new Slot[12];
    public ActorState popup = new ActorState();
    public Cursor pauseCursor = new Cursor();
    /**
     * Five tiles, created by the constructor and reachable only inside this class.
     */
    private Tile[] tiles;
    public Projectile clearBanner;
    public ItemState timer;
    public boolean hardMode;
    public boolean readyDone;
    public boolean done;
    public boolean allPlayed;
    public boolean hasBonus;
    public long ticks;
    public boolean finished;
    public byte roundSize;
    public long blinkTime;
    public short pos;
    public long lastTick;
    public TimeRecord result;
    public int[] resultValues;
    public byte foundCount;
    public byte introStep;
    public byte[] occupied;
    public byte[] order;
    public byte selectedIndex;
    public byte heldPiece;
    public long lastMove;
    public Animator animator;
    public boolean resultShown;
    public byte cols;
    public boolean goShown;
    public byte rows;
    public byte invulnTicks;
    public boolean hintShown;
    public byte packLevel;
    public byte blinkCount;
    public boolean warnShown;
    public boolean counting;
    public byte tick;
    public boolean[] foundFlags;
    public boolean allComplete;
    public byte turn;
    public long lastMoveTime;
    public boolean newRecord;
    public boolean missionDone;
    public boolean rewardGiven;

    /**
     * The game argument is not read; every pooled array gets its objects here, while the byte,
     * boolean and int arrays are only allocated and keep zero or false values.
     */
    public GameSession(Game g) {
        new Preloader();
        tiles = new Tile[5];
        clearBanner = new Projectile();
        timer = new ItemState();
        result = new TimeRecord();
        resultValues = new int[6];
        occupied = new byte[20];
        order = new byte[20];
        new String();
        animator = new Animator();
        foundFlags = new boolean[10];
        // Each loop bound is written as a literal that matches its array's length, so resizing an
        // array means changing its loop too, or slots stay null or the loop overruns.
        for (int i = 0; i < 30; i++) {
            effects[i] = new Unit();
        }
        lights[0] = new GameStats();
        lights[1] = new GameStats();
        for (int i = 0; i < 5; i++) {
            worms[i] = new Pointer();
            hitMarks[i] = new Config();
        }
        for (int i = 0; i < 5; i++) {
            tiles[i] = new Tile();
        }
        for (int i = 0; i < 10; i++) {
            roundStats[i] = new Spawn();
        }
        // Both piece arrays share one loop because both hold twelve slots.
        for (int i = 0; i < 12; i++) {
            pieces[i] = new Slot();
            pieceSlots[i] = new Slot();
        }
    }
}
