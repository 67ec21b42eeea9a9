package main;

import javax.microedition.lcdui.Image;

final class GameSession {
    public Image howToPlay;
    public Image mapInitImage;
    public Image wave;
    public Image[] hurryUp = new Image[2];
    public Image[] misc = new Image[2];
    public Image infor_num;
    public Image Level;
    public Image inforword;
    public Image coin;
    public Image play_vessle;
    public Image t_chicken;
    public Image t_girl;
    public Image llandlady;
    public Image yes;
    public Image page;
    public Image[] stars = new Image[3];
    public Image uptowhite;
    public Image[] lacework = new Image[4];
    public Image[] buttons = new Image[2];
    public Image heroh3;
    public Image[] lines = new Image[3];
    public Image negative;
    public Image gotBackground;
    public Image evilchichken;
    public Image teetle;
    public Image[] chickens = new Image[6];
    public Image boss;
    public Image BOSSBACKWORD;
    public Image bosscar;
    public Image bossstar;
    public Image reportbtn;
    public Image ondownwards;
    public Image redChicken;
    public Image smallmessage;
    public Image[] papers = new Image[4];
    public Image[] bubbles = new Image[3];
    public Image[] partners = new Image[4];
    public Image[] books = new Image[2];
    public Image frame;
    public SpriteBank instruction = new SpriteBank();
    public byte mapType;
    public byte[] locationOfMap = new byte[4];
    public byte[] locLevelOfMap = new byte[5];
    public byte mapinitlevel;
    public byte mapinitColor;
    public byte state;
    public int screenFrame;
    public int dieMonster;
    public Segment targetPos = new Segment();
    public Unit[] SPRITES = new Unit[30];
    public GameStats[] buildInfo = new GameStats[2];
    public Player playSprite = new Player();
    public Layout layout = new Layout();
    public Pointer[] menuSprite = new Pointer[5];
    public Config[] sight = new Config[5];
    public Status actionMenu = new Status();
    public Hud touchHud = new Hud();
    public Spawn[] links = new Spawn[10];
    public Slot[] blocks = new Slot[12];
    public Slot[] drops = new Slot[12];
    public ActorState timematch = new ActorState();
    private Tile[] pRectangle;
    public Projectile play;
    public ItemState itemSprite;
    public boolean sound;
    public boolean vlump;
    public boolean pStop;
    public boolean isCheat;
    public boolean updown_canvas;
    public long lastPressTick;
    public boolean canvasExpand;
    public byte playLife;
    public long timeCount;
    public short cash;
    public long changeScreenTime;
    public TimeRecord timeRecord;
    public int[] playTime;
    public byte nowRemember;
    public byte schedule;
    public byte[] new_TowerInvasion;
    public byte[] touchSlotID;
    public byte temp_money;
    public byte droppingTime;
    public long mapinitTime;
    public Animator animator;
    public boolean updown_screen;
    public byte temp_touchScreenX;
    public boolean mapMidFRU;
    public byte temp_touchScreenY;
    public byte canvasType;
    public boolean mapCHall;
    public byte recover_val;
    public byte writeTextByte;
    public boolean mapHeros;
    public boolean mapCry;
    public byte guide_judge;
    public boolean[] guideShown;
    public boolean pauseTheScreen;
    public byte StartMovie;
    public long movieStartTime;
    public boolean intro;
    public boolean judge;
    public boolean canvas_extra;

    public GameSession(Game g) {
        new Preloader();
        pRectangle = new Tile[5];
        play = new Projectile();
        itemSprite = new ItemState();
        timeRecord = new TimeRecord();
        playTime = new int[6];
        new_TowerInvasion = new byte[20];
        touchSlotID = new byte[20];
        new String();
        animator = new Animator();
        guideShown = new boolean[10];
        for (int i = 0; i < 30; i++) {
            SPRITES[i] = new Unit();
        }
        buildInfo[0] = new GameStats();
        buildInfo[1] = new GameStats();
        for (int i = 0; i < 5; i++) {
            menuSprite[i] = new Pointer();
            sight[i] = new Config();
        }
        for (int i = 0; i < 5; i++) {
            pRectangle[i] = new Tile();
        }
        for (int i = 0; i < 10; i++) {
            links[i] = new Spawn();
        }
        for (int i = 0; i < 12; i++) {
            blocks[i] = new Slot();
            drops[i] = new Slot();
        }
    }
}
