/*
 * Holds title images and timing; openMenu stops music, drops both images and shows a new main
 * menu.
 */
package main;

import javax.microedition.lcdui.Image;

public final class ResetScreen {
	Image titleImage;
	Image anyKeyImage;
	byte frame;
	long startTime;
	
	
	public final void openMenu() {
	    SoundManager.stopMusic();
		this.titleImage = null;
		this.anyKeyImage = null;
		HiddenCatch.instance.game.menu = new MenuScreen();
		HiddenCatch.instance.game.menu.showMainMenu();
	}
	
}
