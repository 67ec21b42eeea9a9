package main;

import javax.microedition.lcdui.Image;

final class GameState2 {
    public String title = new String();
    public String description = new String();
    public boolean hidden;
    public boolean locked;
    public byte mode;
    public Rect upBox = new Rect();
    public Rect downBox = new Rect();
    public Rect okBox = new Rect();
    public Rect[] arrowBoxes = new Rect[2];
    public Rect cancelBox = new Rect();
    public Rect extraBox = new Rect();
    public long timeA;
    public boolean visible;
    public boolean active;
    public short level;
    public boolean ready;
    public long timeB;
    public Cursor cursor = new Cursor();
    public int phase;
    public int subPhase;
    public String[] labels = new String[2];
    public Image imageA;
    public Image imageB;
    public Image imageC;
    
    public GameState2() {
        new String();
        this.arrowBoxes[0] = new Rect();
        this.arrowBoxes[1] = new Rect();
        this.labels[0] = new String();
        this.labels[1] = new String();
    }
    
    public final void tickPhase() {
    	switch (this.phase) {
    	case 1:
    		 HiddenCatch.instance.game.stage.quitToMenu();
    		 break;
    	 case 3:
    		 HiddenCatch.instance.game.stage.clearSuccessFlag();
    	 default:
    	}
    }
    
    public final void tickSubPhase() {
    	switch (this.subPhase) {
    	case 1:
    		 HiddenCatch.instance.game.stage.quitToMenu();
    		 break;
    	 case 3:
    		 HiddenCatch.instance.game.stage.clearSuccessFlag();
    	 default:
    	}
    }
}
