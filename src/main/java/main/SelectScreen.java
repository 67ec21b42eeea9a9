/*
 * Runs the pack and mode selection screen. resetState loads the images, builds the preview
 * carousel and restores the saved mode. updateTimer advances the counters that animate render.
 * render draws the carousel and the current pack's stats for the mode under modeCursor.
 * handleInput turns keys and taps into mode moves, carousel scrolls, page changes, a game start or
 * a return to the main menu. Every field except the rectangle and column tables is static, so
 * instances share this state until resetState runs again. resetState must run before render or
 * handleInput, because only it creates the PackPreview objects.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class SelectScreen {

	/**
	 * Selects the mode, 0 to 4; its curPos indexes boxImages and every per-mode array of a
	 * SaveRecord.
	 */
	private static Cursor modeCursor = new Cursor();
	private static Cursor cursorB = new Cursor();
	private static Cursor cursorC = new Cursor();

	/**
	 * Is -1 after resetState, then rises once per tick up to 100; render plays intro poses at 0 to
	 * 2 and shows the carousel and stats from 3 on.
	 */
	private static byte introStep;
	/**
	 * Counts 0 to 100 and wraps; its remainders by 2 and 3 drive the star and arrow animation.
	 */
	private static byte blink;
	private static long lastBlinkTime;
	/**
	 * Cursor animation frame, cycling 0, 1, 2.
	 */
	private static byte frame;
	
	private static Image[] bgImages = new Image[3];
	private static Image titleImage;
	/**
	 * Indexed by mode; resetState loads box_0 to box_5 into the first six slots.
	 */
	private static Image[] boxImages = new Image[7];
	private static Image iconImage;
	private static Image numImage;
	private static Image rankImage;
	private static Image[] arrowImages = new Image[2];
	private static Image numberImage;
	private static Image cursorImage;
	private static Image explainImage;
	private static Image masterImage;
	/**
	 * Carousel slots; a loaded slot's offset is its position on screen, and offset 0 is the pack
	 * under the cursor.
	 */
	private static PackPreview[] previews = new PackPreview[10];
	/**
	 * Number of active slots; the offsets of loaded slots cover 0 to packCount - 1.
	 */
	private static byte packCount;
	private static byte pageCount;
	private static byte page;
	private static boolean dirty;
	
	/**
	 * Touch buttons, matched by index in handleInput: 0 returns to the menu, 1 calls scrollRight,
	 * 2 calls scrollLeft, 3 and 6 start a game, 4 moves the mode up and 5 moves it down.
	 */
	private Rect[] buttonRects = new Rect[] { 
			new Rect(198, 295, 240, 320), 
			new Rect(6, 54, 25, 89),
			new Rect(215, 55, 233, 89), 
			new Rect(0, 295, 45, 320), 
			new Rect(123, 138, 142, 149),
			new Rect(123, 229, 144, 239), 
			new Rect(2, 275, 77, 291) };
	/**
	 * A tap inside tabRects[i] selects mode i.
	 */
	private Rect[] tabRects = new Rect[] { new Rect(29, 99, 52, 123), new Rect(33, 139, 51, 163),
			new Rect(29, 166, 51, 188), new Rect(28, 191, 51, 213), new Rect(29, 215, 53, 240) };
	/**
	 * X positions of carousel offsets 0 to 3; offset 0 sits under the cursor at x 53.
	 */
	private int[] columnX = new int[] {53, 100, 145, 190};
	
	/**
	 * Returns all shared state to defaults, loads the images, rebuilds the carousel and puts
	 * modeCursor on the saved mode.
	 */
	public final void resetState() {
		modeCursor.curPos = 0;
		modeCursor.scratch = 0;
		modeCursor.length = 0;
		cursorB.curPos = 0;
		cursorB.scratch = 0;
		cursorB.length = 0;
		cursorC.curPos = 0;
		cursorC.scratch = 0;
		cursorC.length = 0;
		
		introStep = 0;
		blink = 0;
		lastBlinkTime = 0;
		frame = 0;
		
		bgImages = null;
		titleImage = null;
		for (int i = 0; i < 7; i++) {
			boxImages[i] =  null;
		}
		iconImage = null;
		numImage = null;
		rankImage = null;
		arrowImages[0] = null;
		arrowImages[1] = null;
		numberImage = null;
		cursorImage = null;
		explainImage = null;
		masterImage = null;
		for (int i = 0; i < 10; i++) {
			// The array starts with null entries, so the slot objects created here are what every
			// later call relies on.
			previews[i] = new PackPreview();
			previews[i].loaded = false;
			previews[i].index = 0;
			previews[i].offset = 0;
			previews[i].preview = null;
		}
		packCount = 0;
		pageCount = 0;
		page = 0;
		dirty = false;
		
		GameState game = HiddenCatch.instance.game;
		game.updateState = 3;
		game.drawState = 3;
		game.inputState = 3;
		
// The first load that fails skips the rest of this block and leaves the later images null; the
// error is printed and setup goes on.
try {
		bgImages = new Image[3];
		bgImages[0] = Image.createImage("/240/selectbg/bg.png");
		bgImages[1] = Image.createImage("/240/selectbg/mo_1.png");
		bgImages[2] = Image.createImage("/240/selectbg/mo_2.png");
		titleImage = Image.createImage("/240/mapselect/title.png");
		iconImage = Image.createImage("/240/mapselect/icon_0.png");
		numImage = Image.createImage("/240/mapselect/num.png");
		rankImage = Image.createImage("/240/mapselect/rank.png");
		Image.createImage("/240/mapselect/text.png");
		Image.createImage("/240/mapselect/icon_1.png");
		numberImage = Image.createImage("/240/mapselect/number.png");
		cursorImage = Image.createImage("/240/mapselect/cursor.png");
		Image.createImage("/240/mapselect/coupon.png");
		Image.createImage("/240/mapselect/select.png");
		explainImage = Image.createImage("/240/mapselect/explain.png");
		masterImage = Image.createImage("/240/mapselect/master.png");

		for (int i = 0; i < 2; i++) {
			String arrowFile = new StringBuffer("/240/mapselect/arrow_").append(i).append(".png").toString();
			arrowImages[i] = Image.createImage(arrowFile);
		}
		// Only box_0 to box_5 are read, so boxImages[6] stays null.
		for (int i = 0; i < 6; i++) {
			String boxFile = new StringBuffer("/240/mapselect/box_").append(i).append(".png").toString();
			boxImages[i] = Image.createImage(boxFile);
		}
}
catch (Exception e) {
	System.out.println(new StringBuffer().append("Select.LoadSelectImage - ").append(e).toString());
}
		HiddenCatch.instance.game.input.resetCooldown();
		this.initPreviews();
		// setLength zeroes curPos, so the saved mode has to be assigned after it; progress.mode is
		// expected to be 0 to 4.
		modeCursor.setLength(5, 2);
		modeCursor.curPos = HiddenCatch.instance.game.progress.mode;
		// The first updateTimer tick lifts this to 0, which starts the intro at its first pose.
		introStep = -1;
	}
	
	/**
	 * Drops every image and the active preview images, and clears the game's reference to this
	 * screen; it runs before a game starts or the menu opens.
	 */
	private void clearImages() {
		for (int i = 0; i < 3; i++) {
			bgImages[i] =  null;
		}
		titleImage = null;
		iconImage = null;
		numImage = null;
		rankImage = null;
		numberImage = null;
		cursorImage = null;
		explainImage = null;
		masterImage = null;
		for (int i = 0; i < 2; i++) {
			arrowImages[i] =  null;
		}
		for (int i = 0; i < 7; i++) {
			boxImages[i] =  null;
		}
		clearPreviews();
		HiddenCatch.instance.game.selectScreen = null;
		
	}
	
    /**
     * Touches only the first packCount slots and leaves their loaded, index and offset fields
     * unchanged.
     */
    private static void clearPreviews()
    {
        for (byte i = 0; i < packCount; i++) {
        	previews[i].preview = null;
        }
    }
	
	/**
	 * Ticks at most once per 100 plus getDelay() units of viewport.now. With a delay of 0, now
	 * 1000 and lastBlinkTime 880 differ by 120, so the counters advance and lastBlinkTime becomes
	 * 1000.
	 */
	public static void updateTimer()
	{
	    if (HiddenCatch.instance.game.viewport.now - lastBlinkTime >= (100 + HiddenCatch.instance.game.getDelay())) {
	        lastBlinkTime = HiddenCatch.instance.game.viewport.now;
	        // The post-increment compares the old value, so introStep reaches 100 and stays there,
	        // and blink goes 99, 100, then 0.
	        if (introStep++ >= 100) {
	        	introStep = 100;
	        }
	        if (blink++ >= 100) {
	        	blink = 0;
	        }
	        if (++frame >= 3) {
	        	frame = 0;
	        }
	    }
	}
	
	/**
	 * Draws in layers: background and panels, then the title and mode box for the intro step, then
	 * from step 3 the carousel, the current pack's stats and the arrows, and last the coin and
	 * coupon totals.
	 */
	public final void render() {
	    byte tabCursor = modeCursor.curPos;
	    
		HiddenCatch.instance.game.painter.drawImage(bgImages[0], 0, 0, 20);
		// Each panel is an 80 by 24 black fill with a white outline and an inner black outline;
		// its image is drawn 2 pixels inside.
		HiddenCatch.instance.game.painter.fillRect(38, 268, 80, 24, 0);
		HiddenCatch.instance.game.painter.drawRect(38, 268, 80, 24, 0xFFFFFFFF);
		HiddenCatch.instance.game.painter.drawRect(39, 269, 78, 22, 0);
		HiddenCatch.instance.game.painter.fillRect(126, 268, 80, 24, 0);
		HiddenCatch.instance.game.painter.drawRect(126, 268, 80, 24, 0xFFFFFFFF);
		HiddenCatch.instance.game.painter.drawRect(127, 269, 78, 22, 0);
		HiddenCatch.instance.game.painter.drawImage(bgImages[1], 40, 270, 20);
		HiddenCatch.instance.game.painter.drawImage(bgImages[2], 128, 270, 20);
		HiddenCatch.instance.game.painter.drawImage(HiddenCatch.instance.game.painter.buttonOk, 2, 318, 36);
		HiddenCatch.instance.game.painter.drawImage(HiddenCatch.instance.game.painter.buttonReturn, 238, 318, 40);
		// The title slides in: x 30 at step 0, x 10 at step 1, and x 0 at every other step, -1
		// included.
		switch (introStep) {
		default:
			HiddenCatch.instance.game.painter.drawImage(titleImage, 0, 0, 20);
			break;
		case 0:
			HiddenCatch.instance.game.painter.drawImage(titleImage, 30, 0, 24);
			break;
		case 1:
			HiddenCatch.instance.game.painter.drawImage(titleImage, 10, 0, 20);
			break;
		}
		// The mode box is hidden at step 0, drawn at x 30 on step 1, at x 130 on step 2 and at x
		// 120 otherwise.
		switch (introStep) {
		default:
			HiddenCatch.instance.game.painter.drawImage(boxImages[tabCursor], 120, 172, 3);
			break;
		case 0:
			break;
		case 1:
			HiddenCatch.instance.game.painter.drawImage(boxImages[tabCursor], 30, 172, 10);
			break;
		case 2:
			HiddenCatch.instance.game.painter.drawImage(boxImages[tabCursor], 130, 172, 3);
			break;
		}
		if (introStep >= 3) {
		    for (int i = 0; i < 10; i++) {
		        if (previews[i].loaded) {
		            byte offset = previews[i].offset;
		            byte index = previews[i].index;
		            // Only offsets 0 to 3 have a column. The image comes from previews[index],
		            // which is the slot itself, because index is set equal to the slot number.
		            if (offset < 4) {
		                HiddenCatch.instance.game.painter.drawImage(previews[index].preview, this.columnX[offset], 72, 3);
		            }
		        }
		    }
		    HiddenCatch.instance.game.painter.drawTile(cursorImage, this.columnX[0], 72, frame, 3, 3);
		    // blink % 3 is 0 on one tick in three; on that tick the side arrows sit 2 pixels
		    // closer to the centre.
		    if (blink % 3 <= 0) {
		        HiddenCatch.instance.game.painter.drawTile(arrowImages[0], 25, 72, 0, 2, 10);
		        HiddenCatch.instance.game.painter.drawTile(arrowImages[0], 215, 72, 1, 2, 6);
		    } else {
		        HiddenCatch.instance.game.painter.drawTile(arrowImages[0], 23, 72, 0, 2, 10);
		        HiddenCatch.instance.game.painter.drawTile(arrowImages[0], 217, 72, 1, 2, 6);
		    }
		}
		if (introStep >= 3) {
		    // The pack under the cursor is page times 9 plus the index of the slot at offset 0; on
		    // page 0 with slot 2 current, this is packs[2].
		    SaveRecord pack = HiddenCatch.instance.game.packs[page * 9 + previews[currentPackIndex()].index];
		    for (int star = 0; star < pack.level; star++) {
		        // Draws one star per level, 15 pixels apart from x 103, with the frame flipping on
		        // blink parity.
		        HiddenCatch.instance.game.painter.drawTile(iconImage, 89 + star * 15 + 14, 103, blink % 2, 2, 20);
		    }
		    HiddenCatch.instance.game.painter.drawImage(pack.image, 134, 122, 17);
		    // Mode 4 shows zeros for completion and time but still shows best score and rank.
		    if (tabCursor != 4) {
		        // A completion of 300 or more shows the master image instead of the number.
		        if (pack.completion[tabCursor] < 300) {
		            HiddenCatch.instance.game.painter.drawNumber(numImage, 142, 179, 24, pack.completion[tabCursor]);
		        } else {
                    HiddenCatch.instance.game.painter.drawImage(masterImage, 111, 175, 20);
		        }
		        // bestTime is split by 60 into a quotient and a two-digit remainder: 135 draws 2
		        // and 15, 67 draws 1 and a padded 07, and 120 draws 2 and 00.
		        long time = pack.bestTime[tabCursor] / 60L;
		        HiddenCatch.instance.game.painter.drawNumber(numImage, 131, 196, 24, (int) time);
		        time = pack.bestTime[tabCursor] % 60L;
		        if (time > 0L) {
		            if (time < 10L) {
		                HiddenCatch.instance.game.painter.drawNumber(numImage, 146, 196, 24, 0);
		            }
		            HiddenCatch.instance.game.painter.drawNumber(numImage, 154, 196, 24, (int) time);
		        } else {
		            HiddenCatch.instance.game.painter.drawNumber(numImage, 146, 196, 24, 0);
		            HiddenCatch.instance.game.painter.drawNumber(numImage, 154, 196, 24, 0);
		        }
		        HiddenCatch.instance.game.painter.drawNumber(numImage, 154, 214, 24, pack.bestScore[tabCursor]);
		        HiddenCatch.instance.game.painter.drawTile(rankImage, 184, 196, pack.rank[tabCursor], 6, 3);
		    } else {
		        HiddenCatch.instance.game.painter.drawNumber(numImage, 154, 179, 24, 0);
		        HiddenCatch.instance.game.painter.drawNumber(numImage, 154, 196, 24, 0);
		        HiddenCatch.instance.game.painter.drawNumber(numImage, 154, 214, 24, pack.bestScore[tabCursor]);
		        HiddenCatch.instance.game.painter.drawTile(rankImage, 184, 196, pack.rank[tabCursor], 6, 3);
		    }
		    // A mode with completion 0 gets its explanation tile, chosen by mode index.
		    if (pack.completion[tabCursor] == 0) {
		        HiddenCatch.instance.game.painter.drawTile(explainImage, 133, 200, tabCursor, 5, 3);
		    }
		    // On one tick in three the up and down arrows move 2 pixels further apart.
		    if (blink % 3 < 2) {
		        HiddenCatch.instance.game.painter.drawSprite(arrowImages[1], 134, 153, 0, 1, 2, 33);
		        HiddenCatch.instance.game.painter.drawSprite(arrowImages[1], 134, 229, 1, 1, 2, 17);
		    } else {
		        HiddenCatch.instance.game.painter.drawSprite(arrowImages[1], 134, 151, 0, 1, 2, 33);
		        HiddenCatch.instance.game.painter.drawSprite(arrowImages[1], 134, 231, 1, 1, 2, 17);
		    } 
		}
		HiddenCatch.instance.game.painter.drawNumber(numImage, 110, 282, 10, HiddenCatch.instance.game.saveData.coins);
		HiddenCatch.instance.game.painter.drawNumber(numImage, 200, 282, 10, HiddenCatch.instance.game.saveData.coupons);
	}
	
	/**
	 * Handles one pressed key and, when touch is enabled, released taps; both paths can act in the
	 * same call.
	 */
	public final void handleInput() {
	    short action = HiddenCatch.instance.game.input.findPressedKey();
	    // Read before taps are handled, so a game started in this call uses the mode selected
	    // before any tab tap.
	    byte pos = modeCursor.curPos;
	    SaveRecord pack;
	    if (HiddenCatch.instance.game.settings.touchEnabled) {
	        pack = HiddenCatch.instance.game.packs[page * 9 + currentPackIndex()];
	        
			// A tab tap selects its mode only when the current pack is unlocked.
			for (int i = 0; i < 5; i++) {
				if (HiddenCatch.instance.game.input.pointerReleasedIn(this.tabRects[i])
						&& (pack = HiddenCatch.instance.game.packs[page * 9 + currentPackIndex()]).unlocked) {
					modeCursor.curPos = (byte) i;
				}
			}

	        for (int i = 0; i < this.buttonRects.length; i++) {
		        if(HiddenCatch.instance.game.input.pointerReleasedIn(this.buttonRects[i])) {
			        switch (i)
			        {
			        case 0:
			            this.clearImages();
			            HiddenCatch.instance.game.menu = new MenuScreen();
			            HiddenCatch.instance.game.menu.showMainMenu();
			            break;
			        case 1:
			        	// scrollRight raises every offset, which brings the previous pack under
			        	// the cursor; scrollLeft brings the next one.
			        	scrollRight();
			            break;
			        case 2:
			        	scrollLeft();
			            break;
			        case 3:
			        case 6:
			            // Mode 4 is gated by canOpenRank. On success the images are freed,
			            // progress is rebuilt from the current pack and mode with timer 0, and a
			            // new Game starts; otherwise an alert is shown.
			            if(this.canOpenRank(pos)) {
			            this.clearImages();
			            HiddenCatch.instance.game.progress.reset();
			            HiddenCatch.instance.game.progress.setup(pack.packId, pack.prefix, pack.pictureCount, (byte)0, pos, pack.completion[pos]);
			            HiddenCatch.instance.game.progress.timer = 0;
			            HiddenCatch.instance.game.stage = new Game();
			            HiddenCatch.instance.game.stage.startGame(false, false);
			        	} else {
			        		AlertDialog.show("[无法开启排名模式]", "每个游戏模式都需要达到A等级以上才能开通排名模式.", 1, 0, 0, 0);
			        	}
			            break;
			        case 4:
				        if ((pack = HiddenCatch.instance.game.packs[page * 9 + currentPackIndex()]).unlocked) {
				        	modeCursor.move(-1);
				        }
			            break;
			        case 5:
				        if ((pack = HiddenCatch.instance.game.packs[page * 9 + currentPackIndex()]).unlocked) {
				        	modeCursor.move(-2);
				        }
			            break;
			        }
		        }
	        }
	    }
		// Read again because a tap above may have scrolled the carousel.
		pack = HiddenCatch.instance.game.packs[page * 9 + currentPackIndex()];
		switch(action) {
		default:
			break;
		case -2:
		case -1:
	    case Canvas.KEY_NUM2:
	    case Canvas.KEY_NUM8:
	        if ((pack = HiddenCatch.instance.game.packs[page * 9 + currentPackIndex()]).unlocked) {
	        	// The raw key code is passed to move, which wraps on up and down.
	        	modeCursor.move(action);
	        }
			break;
		case -3:
	    case Canvas.KEY_NUM4:
	    	// Left scrolls right and right scrolls left, the same pairing as the side touch
	    	// buttons.
	    	scrollRight();
			break;
		case -4:
	    case Canvas.KEY_NUM6:
			scrollLeft();
			break;
		case -6:
		case -5:
	    case Canvas.KEY_NUM5:
	        if(canOpenRank(pos)) {
		        clearImages();
		        HiddenCatch.instance.game.progress.reset();
		        HiddenCatch.instance.game.progress.setup(pack.packId, pack.prefix, pack.pictureCount, (byte)0, pos, pack.completion[pos]);
		        HiddenCatch.instance.game.progress.timer = 0;
		        HiddenCatch.instance.game.stage = new Game();
		        HiddenCatch.instance.game.stage.startGame(false, false);
		    } else {
		    	AlertDialog.show("[无法开启排名模式]", "每个游戏模式都需要达到A等级以上才能开通排名模式.", 1, 0, 0, 0);
		    }
			break;
	    case -8:
	    case -7:
	        clearImages();
	        HiddenCatch.instance.game.menu = new MenuScreen();
	        HiddenCatch.instance.game.menu.showMainMenu();
			break;
		case Canvas.KEY_STAR:
	        // Advances the page, wrapping to 0 at pageCount, and reloads the carousel; with a
	        // single page nothing happens.
	        if (pageCount > 1) {
				page++;
				if (page >= pageCount) {
					page = 0;
				}
	            changePage(page);
	        }
			break;
		}
	}
	
    /**
     * Builds the carousel for page 0, then turns it to the pack given by progress.packId.
     */
    private void initPreviews()
    {
        page = 0;
        pageCount = 1;
        packCount = 3;
        // 最后一页只显示4个包，其他页10个
    	if (page + 1 == pageCount && packCount != 0) {
            packCount++;
        } else {
        	packCount = 10;
        }
        for (byte i = 0; i < 10; i++) {
        	previews[i].loaded = false;
        	previews[i].index = 0;
        	previews[i].offset = 0;
        	previews[i].preview = null;
        }
        // Slot j shows packs[j], with index and offset both j. A failed image load is printed and
        // leaves the slot loaded with a null image.
        for (byte j = 0; j < packCount; j++) {
            SaveRecord pack = HiddenCatch.instance.game.packs[j];
        	previews[j].loaded = true;
        	previews[j].index = j;
        	previews[j].offset = j;
    		try {
    			previews[j].preview = Image.createImage(new StringBuffer("/240/list/pack_").append(pack.packId).append(".png").toString());
    		}
    		catch (Exception e) {
    			System.out.println(new StringBuffer().append("Select.InitPreview - ").append(e).toString());
    		}
        }
        // packId 0 gets a single left scroll: offsets 0,1,2,3 become 3,0,1,2, so slot 1 is
        // current.
        if (HiddenCatch.instance.game.progress.packId == 0) {
        	scrollLeft();
        	return;
        }
        // Otherwise page is (packId - 1) / 9 and the carousel scrolls left (packId - 1) % 9 + 1
        // times; packId 3 gives page 0 and three scrolls, which leaves slot 3 at offset 0.
        page = (byte) ((HiddenCatch.instance.game.progress.packId - 1) / 9);
        changePage(page);
        byte scrollCount = (byte) ((HiddenCatch.instance.game.progress.packId - 1) % 9 + 1);
        for (byte k = 0; k < scrollCount; k++) {
        	scrollLeft();
        }
    }
    /**
     * Reloads the carousel for a page. The parameter shadows the static page, so callers set the
     * static field first, because render and handleInput read that one.
     */
    private void changePage(byte page)
    {
        // Frees the old images while packCount still counts the old slots.
        clearPreviews();
        pageCount = 1;
        packCount = 3;
    	// Only the last page, where page + 1 equals pageCount, gets four slots; every other page
    	// gets ten.
    	if (page + 1 == pageCount && packCount != 0) {
            packCount++;
        } else {
        	packCount = 10;
        }
        
        for (byte i = 0; i < 10; i++) {
        	previews[i].loaded = false;
        	previews[i].index = 0;
        	previews[i].offset = 0;
        	previews[i].preview = null;
        }
        for (byte slot = 0; slot < packCount; slot++) {
            SaveRecord pack;
            // Slot 0 shows packs[0] on every page and slot s shows packs[page * 9 + s], so page 1
            // loads pack 0 and packs 10 to 18.
            if (slot == 0) {
                pack = HiddenCatch.instance.game.packs[slot];
            } else {
                pack = HiddenCatch.instance.game.packs[page * 9 + slot];
            }
        	previews[slot].loaded = true;
        	previews[slot].index = slot;
        	previews[slot].offset = slot;
    		try {
    			previews[slot].preview = Image.createImage(new StringBuffer("/240/list/pack_").append(pack.packId).append(".png").toString());
    		}
    		catch (Exception e) {
    			System.out.println(new StringBuffer().append("Select.ChangePreview - ").append(e).toString());
    		}
        }
    }
	
    /**
     * Adds 1 to each active offset, wrapping at packCount, so with 4 slots the offsets 0,1,2,3
     * become 1,2,3,0. It also resets modeCursor to mode 0.
     */
    private static void scrollRight() {
        for (int i = 0; i < packCount; i++) {
        	previews[i].offset = (byte) (previews[i].offset + 1);
        	if (previews[i].offset >= packCount) {
            	previews[i].offset %= packCount;
        	}
        }
        modeCursor.setLength(5, 2);
	}
	
	/**
	 * Subtracts 1 from each active offset, wrapping -1 to packCount - 1, and resets modeCursor to
	 * mode 0.
	 */
	private static void scrollLeft() {
        for (int i = 0; i < packCount; i++) {
        	previews[i].offset--;
        	if (previews[i].offset < 0) {
        		previews[i].offset = (byte) (packCount - 1);
        	}
        }
        modeCursor.setLength(5, 2);
	}
	
	/**
	 * Returns the index of the first slot at offset 0. Loaded slots come first and their offsets
	 * cover 0 to packCount - 1, so that slot is a loaded one whenever packCount is above 0.
	 * Returns 0 if no slot matches.
	 */
	private static byte currentPackIndex() {
	    byte packIndex = 0;
	    for (int i = 0; i < 10; i++) {
	        if(previews[i].offset == 0) {
	        	packIndex = previews[i].index;
	        	break;
	        }
	    }
	    return packIndex;
	}
	
	/**
	 * Only mode 4 is gated: it needs the current pack's rank to be at least 4 in each of modes 0
	 * to 3. Every other mode returns true.
	 */
	private boolean canOpenRank(byte mode) {
	    if (mode == 4) {
	        for (int i = 0; i < 4; i++) {
	            if(HiddenCatch.instance.game.packs[page * 9 + currentPackIndex()].rank[i] < 4) {
	                return false;
	            }
	        }
	    }
	    return true;
	}
	
}
