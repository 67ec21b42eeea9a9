/*
 * Runs the title menu and its help, settings, confirmation and quit screens as one state machine.
 * showMainMenu must run first: it loads the menu images, switches the game's update, draw and
 * input states to 2, builds the touch areas and enters state 0. Each frame update() dispatches on
 * state, handling pointer taps before key presses in the same frame. Leaving the menu goes through
 * releaseImages, which drops the images and clears game.menu. When the static returning flag is
 * set, leaving help or settings restarts the stage and pauses it instead of going back to the main
 * list.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class MenuScreen {
	/**
	 * Current screen: 0 main list, 2 open store and exit, 3 help, 4 settings, 5 and 6 back-only or
	 * confirm screens, 7 quit confirmation.
	 */
	byte state;
	
	/**
	 * Each cursor tracks the highlighted entry of one menu; this class reads and writes curPos
	 * directly and uses move for key and arrow steps.
	 */
	Cursor mainMenu = new Cursor();
	private Cursor helpMenu = new Cursor();
	Cursor helpPage = new Cursor();
	private Cursor settingsMenu = new Cursor();
	private Cursor confirmMenu = new Cursor();
	
	Image titleImage;
	Image menuImage;
	Image iconImage;
	Image boxImage;
	Image explainImage;
	Image keyImage;
	Image[] infoImages = new Image[2];
	private Image textImage;
	Image[] optionImages = new Image[7];
	private Image[] dataImages = new Image[2];
	
	/**
	 * Blink counter read by paintSettings; this class never advances it.
	 */
	byte frame;
	long timer;
	byte subState;
	private byte phase;
	/**
	 * Static, set by showHelp and showSettings; true means leaving those screens resumes the game
	 * rather than returning to state 0.
	 */
	static boolean returning;
	
	/**
	 * Entries are allocated only when touch input is enabled, so the touch paths rely on that same
	 * flag.
	 */
	private Rect[] itemRects = new Rect[6];
	private Rect[] helpRects = new Rect[3];
	private Rect backRect = new Rect();
	private Rect exitRect = new Rect();
	
	/**
	 * Tap areas for the previous and next help page arrows.
	 */
	private Rect[] pageArrowRects = { 
		new Rect(58, 221, 70, 238), 
		new Rect(170, 221, 182, 238) 
	};
	
	/**
	 * One tap area per settings row, with the matching left and right arrow areas in arrowRects.
	 */
	private Rect[] settingsRects = { 
		new Rect(131, 88, 180, 109), 
		new Rect(131, 125, 180, 144), 
		new Rect(131, 160, 180, 179), 
		new Rect(131, 195, 180, 214) 
	};
	
	private Rect[][] arrowRects = { 
		{ new Rect(111, 90, 125, 107), new Rect(185, 90, 198, 107) }, 
		{ new Rect(112, 127, 124, 142), new Rect(185, 127, 198, 142) }, 
		{ new Rect(110, 162, 123, 177), new Rect(185, 162, 198, 177) }, 
		{ new Rect(109, 197, 124, 212), new Rect(185, 197, 198, 212) } 
	};
	
	Image logoImage;
	/**
	 * Set by the first select on the quit screen, so a second select or a back press then exits.
	 */
	boolean quitPending;

	/**
	 * The touch layout below reads menuImage's size, so it relies on the image loads having
	 * succeeded; Cursor state and music are set last.
	 */
	public final void showMainMenu() {
		HiddenCatch.instance.game.updateState = HiddenCatch.instance.game.drawState = HiddenCatch.instance.game.inputState = 2;
		// The first failed load skips every later load in the block; the error is printed and
		// setup goes on.
		try {
			titleImage = Image.createImage("/240/title/title_0.png");
			menuImage = Image.createImage("/240/menu/menu_1.png");
			iconImage = Image.createImage("/240/menu/icon.png");
			boxImage = Image.createImage("/240/menu/box.png");
			keyImage = Image.createImage("/240/menu/key.png");
			textImage = Image.createImage("/240/menu/text.png");
			infoImages[0] = Image.createImage("/240/menu/Inquiry.png");
			infoImages[1] = Image.createImage("/240/menu/about.png");
			dataImages[0] = Image.createImage("/240/menu/data_0.png");
			dataImages[1] = Image.createImage("/240/menu/data_1.png");
			for (int i = 0; i < 7; i++) {
				String path = new StringBuffer("/240/menu/option_").append(i).append(".png").toString();
				optionImages[i] = Image.createImage(path);
			}
			logoImage = Image.createImage("/logo/last.png");
		} catch (Exception ex) {
			System.out.println(new StringBuffer("Menu.LoadMenuImage - ").append(ex).toString());
		}
		
		// Six stacked tap areas centred on x 120, each a sixth of menuImage's width and half its
		// height, 35 pixels apart.
		if (HiddenCatch.instance.game.settings.touchEnabled) {
			for (int i = 0; i < 6; i++) {
				itemRects[i] = new Rect();
			}
			for (int i = 0; i < 3; i++) {
				helpRects[i] = new Rect();
			}
			// Example: a 600x60 menuImage gives slotW 100, slotH 30, startY 127 - 15 = 112, so
			// item 0 spans 70..170 by 112..142 and item 5 starts at y 287.
			int slotW = menuImage.getWidth() / 6;
			int slotH = menuImage.getHeight() / 2;
			int startY = 77 - slotH / 2 + 50;
			for (int i = 0; i < 6; i++) {
				itemRects[i].left = (short) (120 - slotW / 2);
				itemRects[i].top = (short) (startY + i * 35);
				itemRects[i].right = (short) (itemRects[i].left + slotW);
				itemRects[i].bottom = (short) (itemRects[i].top + slotH);
			}
		}
		
		// Back button anchored at the bottom-right corner (230, 310) and sized from the shared
		// return button image.
		backRect.right = 230;
		backRect.bottom = 310;
		backRect.left = (short) (backRect.right - HiddenCatch.instance.game.painter.buttonReturn.getWidth());
		backRect.top = (short) (backRect.bottom - HiddenCatch.instance.game.painter.buttonReturn.getHeight());
		
		// Exit button mirrors backRect at the left edge: same size, same bottom line.
		exitRect.bottom = 310;
		exitRect.left = 10;
		exitRect.right = (short) (exitRect.left + HiddenCatch.instance.game.painter.buttonReturn.getWidth());
		exitRect.top = (short) (backRect.bottom - HiddenCatch.instance.game.painter.buttonReturn.getHeight());
		
		state = 0;
		mainMenu.setLength(6, 2);
		HiddenCatch.instance.game.input.resetCooldown();
		SoundManager.playMusic("Title", true);
	}

	private void releaseImages() {
		titleImage = null;
		menuImage = null;
		iconImage = null;
		boxImage = null;
		keyImage = null;
		textImage = null;
		infoImages = null;
		for (int i = 0; i < 7; i++) {
			optionImages[i] = null;
		}
		for (int i = 0; i < 2; i++) {
			dataImages[i] = null;
		}
		logoImage = null;
		HiddenCatch.instance.game.menu = null;
		SoundManager.stopMusic();
	}

	/**
	 * Touch checks run first so a tap can change a cursor before the key read at the top of each
	 * case is applied.
	 */
	public final void update() {
		switch (state) {
			case 0:
				short key = HiddenCatch.instance.game.input.findPressedKey();
				// A tap on an unselected item only moves the highlight; tapping the already
				// selected item activates it.
				if (HiddenCatch.instance.game.settings.touchEnabled) {
					for (int i = 0; i < 6; i++) {
						if (HiddenCatch.instance.game.input.pointerPressedIn(itemRects[i])) {
							if (mainMenu.curPos != i) {
								mainMenu.curPos = (byte) i;
							} else {
								onMenuSelect();
							}
						}
					}
				}
				switch (key) {
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						onMenuSelect();
						break;
					case -2:
					case -1:
					case Canvas.KEY_NUM2:
					case Canvas.KEY_NUM8:
						mainMenu.move(key);
						break;
				}
				break;
			// Opens the store link, then frees the menu and shuts the MIDlet down.
			case 2:
				openStore();
				releaseImages();
				HiddenCatch.instance.destroyApp(true);
				HiddenCatch.instance.notifyDestroyed();
				SoundManager.stopMusic();
				break;
			// Help screen: subState 0 is the two-entry list, 1 shows explain pages, 2 is the
			// second entry's page.
			case 3:
				key = HiddenCatch.instance.game.input.findPressedKey();
				if (HiddenCatch.instance.game.settings.touchEnabled) {
					switch (subState) {
						case 0:
							// An entry opens only if the release lands on the same entry the press
							// selected; entry 0 loads page 0 of a 16-page cursor.
							for (int i = 0; i < 2; i++) {
								if (HiddenCatch.instance.game.input.pointerPressedIn(helpRects[i])) {
									helpMenu.curPos = (byte) i;
								}
								if (HiddenCatch.instance.game.input.pointerReleasedIn(helpRects[i])
										&& helpMenu.curPos == i) {
									subState = (byte) (helpMenu.curPos + 1);
									if (subState == 1) {
										loadExplainImage(0);
										helpPage.setLength(16, 1);
									}
								}
							}
							// With returning set, the menu is released and the stage is restarted
							// and paused with code 1; otherwise the main list is shown again.
							if (HiddenCatch.instance.game.input.pointerReleasedIn(backRect)) {
								if (returning) {
									releaseImages();
									HiddenCatch.instance.game.stage.startGame(true, false);
									HiddenCatch.instance.game.stage.loadGameImages();
									HiddenCatch.instance.game.stage.pauseGame((byte) 1);
								} else {
									state = 0;
								}
							}
							break;
						case 1:
							// The arrows reuse key codes -3 and -4 so helpPage.move treats a tap
							// like the matching left or right key, then the page image is reloaded
							// for the new position.
							for (int i = 0; i < 2; i++) {
								if (HiddenCatch.instance.game.input.pointerReleasedIn(pageArrowRects[i])) {
									if (i == 0) {
										helpPage.move(-3);
									} else {
										helpPage.move(-4);
									}
									loadExplainImage(helpPage.curPos);
								}
							}
							if (HiddenCatch.instance.game.input.pointerReleasedIn(backRect)) {
								explainImage = null;
								subState = 0;
							}
							break;
						case 2:
							if (HiddenCatch.instance.game.input.pointerReleasedIn(backRect)) {
								subState = 0;
							}
							break;
					}
				}
				// Key handling reads subState after the touch code, so a tap that changed subState
				// this frame is seen here.
				switch (subState) {
					case 0:
						switch (key) {
							case -8:
							case -7:
								if (returning) {
									releaseImages();
									HiddenCatch.instance.game.stage.startGame(true, false);
									HiddenCatch.instance.game.stage.loadGameImages();
									HiddenCatch.instance.game.stage.pauseGame((byte) 1);
								} else {
									state = 0;
								}
								break;
						}
						break;
					case 1:
						switch (key) {
							case -8:
							case -7:
								explainImage = null;
								subState = 0;
								break;
							case -4:
							case -3:
							case Canvas.KEY_NUM4:
							case Canvas.KEY_NUM6:
								helpPage.move(key);
								loadExplainImage(helpPage.curPos);
								break;
						}
						break;
					case 2:
						switch (key) {
							case -8:
							case -7:
								subState = 0;
								break;
						}
						break;
				}
				break;
			// Settings screen; leaving it saves with code 1 and, with returning set, resumes the
			// game paused with code 2.
			case 4:
				key = HiddenCatch.instance.game.input.findPressedKey();
				if (HiddenCatch.instance.game.settings.touchEnabled) {
					for (int i = 0; i < 4; i++) {
						if (HiddenCatch.instance.game.input.pointerPressedIn(settingsRects[i])) {
							settingsMenu.curPos = (byte) i;
						}
						HiddenCatch.instance.game.input.pointerReleasedIn(settingsRects[i]);
					}
					if (HiddenCatch.instance.game.input.pointerReleasedIn(backRect)) {
						HiddenCatch.instance.game.save((byte) 1);
						if (returning) {
							releaseImages();
							HiddenCatch.instance.game.stage.startGame(true, false);
							HiddenCatch.instance.game.stage.loadGameImages();
							HiddenCatch.instance.game.stage.pauseGame((byte) 2);
						} else {
							state = 0;
						}
					}
					// Arrow taps pass -3 for left and -4 for right; adjustOption acts on
					// settingsMenu.curPos, not on the row index i.
					for (int i = 0; i < 4; i++) {
						for (int i1 = 0; i1 < 2; i1++) {
							if (HiddenCatch.instance.game.input.pointerReleasedIn(arrowRects[i][i1])) {
								if (i1 == 0) {
									adjustOption((short) -3);
								} else {
									adjustOption((short) -4);
								}
							}
						}
					}
				}
				switch (key) {
					case -8:
					case -7:
						HiddenCatch.instance.game.save((byte) 1);
						if (returning) {
							releaseImages();
							HiddenCatch.instance.game.stage.startGame(true, false);
							HiddenCatch.instance.game.stage.loadGameImages();
							HiddenCatch.instance.game.stage.pauseGame((byte) 2);
						} else {
							state = 0;
						}
						break;
					case -5:
					case Canvas.KEY_NUM5:
						break;
					case -4:
					case -3:
					case Canvas.KEY_NUM4:
					case Canvas.KEY_NUM6:
						if (settingsMenu.curPos != 4) {
							adjustOption(key);
						}
						break;
					case -2:
					case -1:
					case Canvas.KEY_NUM2:
					case Canvas.KEY_NUM8:
						if (settingsMenu.curPos > 0) {
							settingsMenu.curPos = 0;
						} else {
							settingsMenu.curPos = 0;
						}
						break;
				}
				break;
			// A select confirms only when the cursor is off entry 0; a back press or a release on
			// backRect returns to the main list.
			case 5:
				key = HiddenCatch.instance.game.input.findPressedKey();
				if (HiddenCatch.instance.game.settings.touchEnabled) {
					if (HiddenCatch.instance.game.input.pointerPressedIn(backRect)) {
						confirmMenu.curPos = 1;
					}
					if (HiddenCatch.instance.game.input.pointerReleasedIn(backRect)) {
						state = 0;
					}
				}
				switch (key) {
					case -5:
					case Canvas.KEY_NUM5:
						if (confirmMenu.curPos != 0) {
							state = 0;
						}
						break;
					case -4:
					case -3:
					case Canvas.KEY_NUM4:
					case Canvas.KEY_NUM6:
						confirmMenu.move(key);
						break;
					case -8:
					case -7:
						state = 0;
						break;
				}
				break;
			// Screen reached from main item 4; it only offers a way back to state 0.
			case 6:
				key = HiddenCatch.instance.game.input.findPressedKey();
				if (HiddenCatch.instance.game.settings.touchEnabled) {
					if (HiddenCatch.instance.game.input.pointerPressedIn(backRect)) {
						confirmMenu.curPos = 1;
					}
					if (HiddenCatch.instance.game.input.pointerReleasedIn(backRect)) {
						state = 0;
					}
				}
				switch (key) {
					case -8:
					case -7:
						state = 0;
						break;
				}
				break;
			// Quit screen: touch exits at once through exitRect, while keys need a select to arm
			// quitPending before a second select or a back press exits.
			case 7:
				key = HiddenCatch.instance.game.input.findPressedKey();
				if (HiddenCatch.instance.game.settings.touchEnabled) {
					if (HiddenCatch.instance.game.input.pointerPressedIn(backRect)) {
						state = 0;
					} else if (HiddenCatch.instance.game.input.pointerPressedIn(exitRect)) {
						releaseImages();
						HiddenCatch.instance.game.midlet.destroyApp(true);
						HiddenCatch.instance.game.midlet.notifyDestroyed();
					}
				}
				switch (key) {
					case -8:
					case -7:
						if (!quitPending) {
							state = 0;
						} else {
							releaseImages();
							HiddenCatch.instance.destroyApp(true);
							HiddenCatch.instance.notifyDestroyed();
						}
						break;
					case -6:
					case -5:
					case Canvas.KEY_NUM5:
						if (!quitPending) {
							quitPending = true;
						} else {
							openStore();
							releaseImages();
							HiddenCatch.instance.destroyApp(true);
							HiddenCatch.instance.notifyDestroyed();
						}
						break;
				}
				break;
		}
	}

	/**
	 * Dispatches the highlighted main-menu entry; entry 0 frees the menu and hands control to a
	 * new SelectScreen.
	 */
	private void onMenuSelect() {
		switch (mainMenu.curPos) {
			case 0:
				releaseImages();
				// firstRun is cleared the first time, and either branch builds and resets a fresh
				// SelectScreen.
				if (HiddenCatch.instance.game.viewport.firstRun) {
					HiddenCatch.instance.game.viewport.firstRun = false;
					HiddenCatch.instance.game.selectScreen = new SelectScreen();
					HiddenCatch.instance.game.selectScreen.resetState();
				} else {
					HiddenCatch.instance.game.selectScreen = new SelectScreen();
					HiddenCatch.instance.game.selectScreen.resetState();
				}
				SoundManager.stopMusic();
				break;
			case 1:
				openStore();
				releaseImages();
				HiddenCatch.instance.destroyApp(true);
				HiddenCatch.instance.notifyDestroyed();
				break;
			case 2:
				showHelp(false);
				break;
			case 3:
				showSettings(false);
				break;
			case 4:
				state = 6;
				confirmMenu.setLength(2, 1);
				break;
			case 5:
				state = 7;
				confirmMenu.setLength(2, 1);
				break;
		}
	}

	/**
	 * Needs showMainMenu to have run, since it uses textImage and the helpRects allocated there;
	 * flag decides where the back action goes.
	 */
	public final void showHelp(boolean flag) {
		if (HiddenCatch.instance.game.settings.touchEnabled) {
			int width = textImage.getWidth() / 4;
			int height = textImage.getHeight();
			int startY = 112 - height / 2;
			// Example: a 400x30 textImage gives width 100, left 70, startY 97, so row tops are
			// 117, 152 and 187.
			for (int i = 0; i < 3; i++) {
				helpRects[i].left = (short) (120 - width / 2);
				helpRects[i].top = (short) (startY + i * 35 + 20);
				helpRects[i].right = (short) (helpRects[i].left + width);
				helpRects[i].bottom = (short) (helpRects[i].top + height);
			}
		}
		returning = flag;
		state = 3;
		subState = 0;
		helpMenu.setLength(2, 2);
		explainImage = null;
	}

	/**
	 * If the platform request throws, the trace is printed and the application shuts down anyway.
	 */
	private void openStore() {
		try {
			HiddenCatch.instance.platformRequest("http://store.example/gamecms/go/jpgd");
		} catch (Exception ex) {
			ex.printStackTrace();
			releaseImages();
			HiddenCatch.instance.game.midlet.destroyApp(true);
			HiddenCatch.instance.game.midlet.notifyDestroyed();
		}
	}

	/**
	 * The previous page is cleared first, so a failed load leaves explainImage null rather than
	 * the old page; index 3 loads "/240/explain/explain_3.png".
	 */
	private void loadExplainImage(int index) {
		if (explainImage != null) {
			explainImage = null;
		}
		String path = new StringBuffer("/240/explain/explain_").append(index).append(".png").toString();
		try {
			explainImage = Image.createImage(path);
		} catch (Exception ex) {
			System.out.println(new StringBuffer("Menu.LoadExplainImage - ").append(ex).toString());
		}
	}

	/**
	 * flag is kept in returning to choose between resuming the game and returning to the main list
	 * when settings close.
	 */
	public final void showSettings(boolean flag) {
		returning = flag;
		state = 4;
		phase = 0;
		settingsMenu.setLength(4, 2);
	}

	/**
	 * Draws the back button at the same corner as backRect, then the options panel centred at
	 * (120, 147).
	 */
	public final void paintSettings() {
		HiddenCatch.instance.game.painter.drawImage(HiddenCatch.instance.game.painter.buttonReturn, 230, 310, 40);
		byte settingsPos = settingsMenu.curPos;
		HiddenCatch.instance.game.painter.drawImage(optionImages[0], 120, 147, 3);
		// Only rows 0 and 2 are drawn; a row's y is 99 + 35 * i, so 99 and 169.
		for (int i = 0; i < 5; i++) {
			if (i == 0 || i == 2) {
				int rowY = 99 + i * 35;
				if (i == settingsPos) {
					if (i < 4) {
						// The highlight blinks: drawn when frame % 10 is 0..7, so 8 frames out of
						// every 10.
						if (frame % 10 < 8) {
							HiddenCatch.instance.game.painter.drawImage(optionImages[1], 155, rowY, 3);
						}
						HiddenCatch.instance.game.painter.drawTile(optionImages[2], 125, rowY, 0, 2, 10);
						HiddenCatch.instance.game.painter.drawTile(optionImages[2], 185, rowY, 1, 2, 6);
					} else if (frame % 10 < 8) {
						HiddenCatch.instance.game.painter.drawImage(optionImages[3], 120, 196, 17);
					}
					switch (i) {
						case 0:
							// Selected rows pick value tiles shifted by 2 (volume, bgmOnly) or by
							// 4 (speed) from the unselected tiles below.
							HiddenCatch.instance.game.painter.drawTile(optionImages[6], 155, rowY,
									HiddenCatch.instance.game.settings.volume > 0 ? 3 : 2, 4, 3);
							break;
						case 1:
							HiddenCatch.instance.game.painter.drawTile(optionImages[5], 155, rowY,
									HiddenCatch.instance.game.settings.bgmOnly + 2, 4, 3);
							break;
						case 3:
							HiddenCatch.instance.game.painter.drawTile(optionImages[4], 155, rowY,
									HiddenCatch.instance.game.settings.speed + 1 + 4, 8, 3);
							break;
					}
				} else {
					switch (i) {
						case 0:
							HiddenCatch.instance.game.painter.drawTile(optionImages[6], 155, rowY,
									HiddenCatch.instance.game.settings.volume > 0 ? 1 : 0, 4, 3);
							break;
						case 1:
							HiddenCatch.instance.game.painter.drawTile(optionImages[5], 155, rowY,
									HiddenCatch.instance.game.settings.bgmOnly, 4, 3);
							break;
						case 3:
							HiddenCatch.instance.game.painter.drawTile(optionImages[4], 155, rowY,
									HiddenCatch.instance.game.settings.speed + 1, 8, 3);
							break;
					}
				}
			}
		}
	}

	/**
	 * Changes the setting on the highlighted row; key -3 or KEY_NUM4 steps down, any other key
	 * steps up.
	 */
	private void adjustOption(short key) {
		switch (settingsMenu.curPos) {
			case 0:
				// Volume toggles between 0 and 3 whichever way is pressed, is applied at once, and
				// the title music restarts.
				if (HiddenCatch.instance.game.settings.volume > 0) {
					HiddenCatch.instance.game.settings.volume = 0;
				} else {
					HiddenCatch.instance.game.settings.volume = 3;
				}
				SoundManager.setVolume(HiddenCatch.instance.game.settings.volume);
				SoundManager.playMusic("Title", true);
				break;
			case 1:
				// bgmOnly wraps within 0..1: stepping down from 0 gives 1, stepping up from 1
				// gives 0.
				if (key == -3 || key == Canvas.KEY_NUM4) {
					if (--HiddenCatch.instance.game.settings.bgmOnly < 0) {
						HiddenCatch.instance.game.settings.bgmOnly = 1;
					}
				} else if (++HiddenCatch.instance.game.settings.bgmOnly >= 2) {
					HiddenCatch.instance.game.settings.bgmOnly = 0;
				}
				break;
			case 2:
				break;
			case 3:
				// speed wraps within 0..2: down from 0 gives -1 and then 2, up from 2 gives 3 and
				// then 0.
				if (key == -3 || key == Canvas.KEY_NUM4) {
					if (--HiddenCatch.instance.game.settings.speed < 0) {
						HiddenCatch.instance.game.settings.speed = 2;
					}
				} else if (++HiddenCatch.instance.game.settings.speed >= 3) {
					HiddenCatch.instance.game.settings.speed = 0;
				}
				break;
		}
	}
}
