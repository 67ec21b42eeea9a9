package main;

import javax.microedition.lcdui.Image;

public final class ResetScreen {
	Image imageFront;
	Image imageBack;
	byte kind;
	long startTime;
	
	
	public final void resetScreen() {
	    SoundManager.stopMusic();
		this.imageFront = null;
		this.imageBack = null;
		HiddenCatch.instance.game.menu = new MenuScreen();
		HiddenCatch.instance.game.menu.showTitle();
	}
	
}
