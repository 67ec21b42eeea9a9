/*
 * Holds one dialog's title and text, its flags, layout boxes, timing, cursor, two choice labels
 * and images, and the action codes behind its two answers. The answer methods act through the
 * shared HiddenCatch.instance.game.stage, so they need the game to exist before they are called.
 */
package main;

import javax.microedition.lcdui.Image;

final class DialogState {
    public String title = new String();
    public String description = new String();
    public boolean enabled;
    public boolean showing;
    public byte mode;
    public Rect box = new Rect();
    public Rect titleBox = new Rect();
    public Rect textBox = new Rect();
    public Rect[] choiceBoxes = new Rect[2];
    public Rect okButtonBox = new Rect();
    public Rect progressBox = new Rect();
    public long shownAt;
    public boolean visible;
    public boolean active;
    public short progress;
    public boolean blinkOn;
    public long blinkTime;
    public Cursor cursor = new Cursor();
    public int yesAction;
    public int noAction;
    public String[] labels = new String[2];
    public Image buttonImage;
    public Image selectImage;
    public Image popupImage;
    
    /**
     * Fills both choice boxes and both labels so that neither slot of either two-element array is
     * null.
     */
    public DialogState() {
        new String();
        this.choiceBoxes[0] = new Rect();
        this.choiceBoxes[1] = new Rect();
        this.labels[0] = new String();
        this.labels[1] = new String();
    }
    
    public final void runYesAction() {
    	// Code 1 sends the stage back to the menu and code 3 clears its success flag; every other
    	// code does nothing.
    	switch (this.yesAction) {
    	case 1:
    		 HiddenCatch.instance.game.stage.quitToMenu();
    		 break;
    	 case 3:
    		 HiddenCatch.instance.game.stage.clearSuccessFlag();
    	 default:
    	}
    }
    
    public final void runNoAction() {
    	// Uses the same codes as runYesAction, read from noAction.
    	switch (this.noAction) {
    	case 1:
    		 HiddenCatch.instance.game.stage.quitToMenu();
    		 break;
    	 case 3:
    		 HiddenCatch.instance.game.stage.clearSuccessFlag();
    	 default:
    	}
    }
}
