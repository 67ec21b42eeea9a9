/*
 * Runs the game's fixed-rate loop on its own thread and shows an off-screen buffer on the display.
 * run() wakes about every 80 ms. When the viewport's tickInterval has passed, it drains queued
 * input, advances the animation counters for the screen picked by updateState, draws the screen
 * picked by drawState into the buffer through the shared painter, overlays any alert dialog and
 * asks for a repaint. paint() then copies viewport.canvas to the screen. Key and pointer callbacks
 * mostly enqueue events, so game logic runs when the loop calls processEvents. hideNotify ends the
 * loop, and start() launches a new loop thread.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas implementation that renders the game frame buffer and handles
 * keyboard / pointer input.
 *
 * <ul>
 *   <li>{@code run()} ticks the game on each frame interval.</li>
 *   <li>{@code paint(Graphics)} blits the off-screen buffer to the screen.</li>
 *   <li>Key / pointer events are forwarded to the input dispatcher.</li>
 * </ul>
 */
final class GameCanvas extends Canvas implements Runnable {

    /**
     * Thread that executes run(); each start() call replaces it with a fresh thread.
     */
    private Thread thread;
    /**
     * Loop condition for run(). It starts true, is cleared by hideNotify and set again by start().
     * showNotify reads it to tell a return from background apart from the first show, when it is
     * still true.
     */
    boolean       running = true;
    /**
     * Most recent key code from keyPressed. hideNotify uses it to send a matching release, so a
     * key held while the canvas is hidden is not left pressed in the input queue.
     */
    private int   lastKey;

    public GameCanvas() {
        // Full-screen mode lets the canvas cover the whole display. paint() then positions the
        // buffer inside it using the viewport offsets.
        setFullScreenMode(true);
    }

    /* ---------------- rendering & life-cycle ---------------- */

    public final void paint(Graphics g) {
        // The font is set on the painter's Graphics, not on the screen Graphics g. The exit dialog
        // later measures its labels with painter.graphics.getFont(), so its layout depends on this
        // small system font being in place.
        HiddenCatch.instance.game.painter.graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        // Clears the full viewport to black before blitting. Any area the buffer does not cover,
        // for example when offsetX or offsetY is non-zero, stays black instead of showing stale
        // pixels.
        g.setColor(0x000000);
        g.fillRect(0, 0,
                HiddenCatch.instance.game.viewport.width,
                HiddenCatch.instance.game.viewport.height);
        // Copies the buffer that run() drew this tick. Its top-left corner is anchored at the
        // viewport offsets.
        g.drawImage(HiddenCatch.instance.game.viewport.canvas,
                HiddenCatch.instance.game.viewport.offsetX,
                HiddenCatch.instance.game.viewport.offsetY,
                Graphics.TOP | Graphics.LEFT);

        // A collection is requested after every screen copy, in addition to the one at the end of
        // each loop pass.
        System.gc();
    }

    /* ---------------- keyboard ---------------- */

    protected final void keyPressed(int keyCode) {
        // Remembered before enqueueing, so hideNotify can release exactly this key if the canvas
        // is hidden while it is down.
        lastKey = keyCode;
        // Event code 2 is used for presses and 3 for releases (see keyReleased). The game reacts
        // to them only when run() calls processEvents on the loop thread.
        HiddenCatch.instance.game.input.enqueue((short) 2, keyCode);
    }

    protected final void keyReleased(int keyCode) {
        // Also called directly by hideNotify with lastKey, so the dispatcher can receive a release
        // without a real key event.
        HiddenCatch.instance.game.input.enqueue((short) 3, keyCode);
    }

    /* ---------------- touch ---------------- */

    protected final void pointerPressed(int x, int y) {
        // pointerY holds the y of the current press and is reset to -1 on release, so -1 means no
        // pointer is down. It is written before the event is queued, so it is already set when the
        // event is processed.
        HiddenCatch.instance.game.input.pointerY = y;
        // Codes 23 and 24 carry the press and release coordinates. Positions between the two are
        // not reported, because pointerDragged does nothing.
        HiddenCatch.instance.game.input.enqueueAt((short) 23, x, y);
    }

    protected final void pointerReleased(int x, int y) {
        // Reset to -1 marks that no pointer is held any more.
        HiddenCatch.instance.game.input.pointerY = -1;
        HiddenCatch.instance.game.input.enqueueAt((short) 24, x, y);
    }

    /**
     * Drag motion is dropped. Only the press and release points reach the input queue.
     */
    protected final void pointerDragged(int x, int y) {
        // intentionally empty
    }

    /* ---------------- foreground / background ---------------- */

    public final void showNotify() {
        // running is false only after hideNotify has run. A return to the foreground therefore
        // swaps in a PauseCanvas instead of resuming this canvas, while the very first show, when
        // running is still true, does nothing.
        if (!running) {
            // The MIDlet is reached through the game object because its display is needed to
            // switch screens.
            HiddenCatch   midlet = HiddenCatch.instance.game.midlet;
            PauseCanvas   pause  = new PauseCanvas(midlet);
            midlet.display.setCurrent(pause);
        }
    }

    public final void hideNotify() {
        // Stops the loop: run() exits at the next while check, after finishing any pass already in
        // progress, so one more update, draw and timer countdown may still happen.
        running = false;
        // Sends a release for the last pressed key, because a real release may not arrive while
        // the canvas is hidden, and music is stopped with it.
        keyReleased(lastKey);
        SoundManager.stopMusic();
    }

    /* ---------------- game loop ---------------- */

    public final void run() {
        // Each pass sleeps, then performs at most one game tick, then counts down timers. Clearing
        // running ends the thread.
        while (running) {
            try {
                // The 80 ms sleep sets how often passes run. An interruption is swallowed and the
                // pass simply continues early.
                Thread.sleep(80L);
            } catch (Exception ignored) {
            }

            Viewport vp      = HiddenCatch.instance.game.viewport;
            // now is sampled once per pass. Every timing comparison in this tick, for menus,
            // sessions, popups and banners, uses this same value, so they all advance together.
            vp.now               = System.currentTimeMillis();

            // The tick runs only once tickInterval ms have passed since lastTick. For example,
            // with tickInterval 100 and lastTick 1000, a pass at 1080 is skipped and a pass at
            // 1160 ticks. lastTick becomes 1160, not 1100, so the extra time is not carried over.
            if (vp.now - vp.lastTick >= vp.tickInterval) {
                vp.lastTick = vp.now;
                // Counts ticks that actually ran, not loop passes.
                vp.frames++;

                // Input is handled before any update or drawing. Handlers can change updateState,
                // drawState or session fields, and those changes show in this same tick.
                HiddenCatch.instance.game.input.processEvents();

                // Checked again because processing events, or hideNotify on another thread, may
                // have cleared running. In that case nothing is updated or drawn and no repaint is
                // requested.
                if (running) {
                    // --- State-specific update logic -------------------------
                    switch (HiddenCatch.instance.game.updateState) {

                        case 1: { // TITLE
                            ResetScreen title = HiddenCatch.instance.game.titleScreen;
                            // The title blink counter advances at most once per 100 + getDelay()
                            // ms. frame++ compares the old value, so when frame is 100 it becomes
                            // 101 and is then reset to 0, giving the range 0..100.
                            if (vp.now - title.startTime
                                    >= 100 + HiddenCatch.instance.game.getDelay()) {
                                title.startTime = vp.now;
                                if (title.frame++ >= 100) {
                                    title.frame = 0;
                                }
                            }
                            break;
                        }

                        case 2: { // MENU
                            MenuScreen menu = HiddenCatch.instance.game.menu;
                            // Same stepping as the title screen: menu.frame moves once per 100 +
                            // getDelay() ms and wraps after 100. The main-menu drawing uses its
                            // parity to animate the selected item.
                            if (vp.now - menu.timer
                                    >= 100 + HiddenCatch.instance.game.getDelay()) {
                                menu.timer = vp.now;
                                if (menu.frame++ >= 100) {
                                    menu.frame = 0;
                                }
                            }
                            break;
                        }

                        case 3: // SELECT
                            // The select screen keeps its own timer, so only this static call is
                            // needed here.
                            SelectScreen.updateTimer();
                            break;

                        case 5: { // INGAME
                            Game s = HiddenCatch.instance.game.stage;
                            // Without a session there is no stage state to animate, so the update
                            // step is skipped. The draw step below still runs for drawState 5.
                            if (s.session == null) {
                                break;
                            }

                            // The session state chooses which animation counter moves: the intro
                            // tick (0), the slide position (1 and 4), the blink counter (2) or a
                            // saturating tick (5). Any other value leaves everything untouched.
                            switch (s.session.state) {

                                case 0:
                                    // State 0 has three paths. Touch with a first game only loops
                                    // tick. Touch without a first game and the no-touch path share
                                    // the same logic: loop tick while a mission is set, or finish
                                    // the intro at tick 10 when mission is -1.
                                    if (HiddenCatch.instance.game.settings.touchEnabled) {
                                        if (HiddenCatch.instance.game.saveData.firstGame) {
                                            if (vp.now - s.session.lastTick
                                                    >= 100 + HiddenCatch.instance.game.getDelay()) {
                                                s.session.lastTick = vp.now;
                                                // Pre-increment: tick goes 0..99, and on reaching
                                                // 100 it is set back to 10. The special
                                                // mission-panel frames 0, 1 and 2 therefore play
                                                // only once, and later loops stay in the blinking
                                                // default range 10..99.
                                                if (++s.session.tick >= 100) {
                                                    s.session.tick = 10;
                                                }
                                            }
                                        } else {
                                            if (vp.now - s.session.lastTick
                                                    >= 100 + HiddenCatch.instance.game.getDelay()) {
                                                s.session.lastTick = vp.now;
                                                // A mission of -1 means no mission panel. The intro
                                                // then only needs to wait ten steps before it
                                                // completes.
                                                if (s.session.mission != -1) {
                                                    if (++s.session.tick >= 100) {
                                                        s.session.tick = 10;
                                                    }
                                                } else if (++s.session.tick >= 10
                                                           && !s.session.done) {
                                                    s.session.done = true;
                                                    s.setPlayerState((byte) 1);
                                                }
                                            }
                                        }
                                    } else {
                                        // The no-touch path uses the same rules as the touch,
                                        // non-first-game branch above: loop while a mission is
                                        // set, finish at tick 10 otherwise.
                                        if (vp.now - s.session.lastTick
                                                >= 100 + HiddenCatch.instance.game.getDelay()) {
                                            s.session.lastTick = vp.now;
                                            if (s.session.mission != -1) {
                                                if (++s.session.tick >= 100) {
                                                    s.session.tick = 10;
                                                }
                                            } else if (++s.session.tick >= 10
                                                       && !s.session.done) {
                                                s.session.done = true;
                                                s.setPlayerState((byte) 1);
                                            }
                                        }
                                    }
                                    break;

                                case 1:
                                    // The slide moves 10 px every 50 + getDelay() ms, half the
                                    // interval of the other counters.
                                    if (vp.now - s.session.lastMove
                                            >= 50 + HiddenCatch.instance.game.getDelay()) {
                                        s.session.lastMove = vp.now;
                                        s.session.pos     += 10;
                                        // A position below screenWidth is raised to screenWidth.
                                        // From the first step onward, pos >= screenWidth holds and
                                        // introStep grows once per step. For example, with width
                                        // 240 and pos starting at 0, steps give 240, 250, ... and
                                        // the slide ends at 360, when introStep has reached 13.
                                        if (s.session.pos < vp.screenWidth) {
                                            s.session.pos = vp.screenWidth;
                                        }
                                        if (s.session.pos >= vp.screenWidth) {
                                            s.session.introStep++;
                                        }
                                        // The slide ends at one and a half screen widths. At that
                                        // point play begins.
                                        if (s.session.pos
                                                >= vp.screenWidth + vp.screenWidth / 2) {
                                            // Keys and events queued during the slide are thrown
                                            // away, so input made during the intro is not applied
                                            // to the board.
                                            HiddenCatch.instance.game.input.clearKeys();
                                            HiddenCatch.instance.game.input.clearEvents();
                                            s.session.state        = 2;
                                            // The slot index returned by the timer table is kept
                                            // on the stage. The countdown loop at the end of run()
                                            // fires stage.tick() for expiring slots whose kind is
                                            // 1.
                                            s.timerSlot = HiddenCatch.instance.game.timers
                                                    .allocSlot(100, 1);
                                            // The music flag is updated before the title music is
                                            // started for the play phase.
                                            SoundManager.updateMusicFlag(2);
                                            Game.playTitleMusic();
                                        }
                                    }
                                    break;

                                case 2:
                                    // Until every item is played, and again after the result is
                                    // up, blinkCount cycles 0..99 once per tick with no time gate.
                                    // The first tick with allPlayed set and no result shown opens
                                    // the result instead.
                                    if (!s.session.allPlayed || s.session.resultShown) {
                                        if (++s.session.blinkCount >= 100) {
                                            s.session.blinkCount = 0;
                                        }
                                    } else {
                                        // resultShown is set before showResult, so the result is
                                        // opened only once even though this branch runs every
                                        // tick.
                                        s.session.resultShown = true;
                                        s.showResult(true);
                                    }
                                    break;

                                case 4:
                                    // The outgoing slide uses the same 10 px per 50 + getDelay()
                                    // ms step as state 1. Here there is no clamp, so it advances
                                    // from wherever pos currently is.
                                    if (vp.now - s.session.lastMove
                                            >= 50 + HiddenCatch.instance.game.getDelay()) {
                                        s.session.lastMove = vp.now;
                                        s.session.pos     += 10;
                                        // finished guards the transition, so clearPictures and
                                        // beginStage(false) run once, on the first step where pos
                                        // reaches screenWidth.
                                        if (s.session.pos >= vp.screenWidth
                                                && !s.session.finished) {
                                            s.session.finished = true;
                                            s.clearPictures();
                                            s.beginStage(false);
                                        }
                                    }
                                    break;

                                case 5:
                                    if (vp.now - s.session.lastTick
                                            >= 100 + HiddenCatch.instance.game.getDelay()) {
                                        s.session.lastTick = vp.now;
                                        // Unlike the other counters, this tick stops at 100 and
                                        // stays there instead of wrapping.
                                        if (++s.session.tick >= 100) {
                                            s.session.tick = 100;
                                        }
                                    }
                                    break;

                                default:
                                    break;
                            }
                            break;
                        }

                        default:
                            break;
                    }

                    // --- Draw current state into the buffer ------------------
                    switch (HiddenCatch.instance.game.drawState) {

                        case 1: { // TITLE
                            ResetScreen title = HiddenCatch.instance.game.titleScreen;
                            // The title background is drawn first and the blinking image is laid
                            // over it.
                            HiddenCatch.instance.game.painter.drawImage(title.titleImage,
                                    0, 0, Graphics.TOP | Graphics.LEFT);
                            // frame % 4 < 2 shows the image for two counter steps and hides it for
                            // two, for example frames 0 and 1 shown, 2 and 3 hidden.
                            if (title.frame % 4 < 2) {
                                HiddenCatch.instance.game.painter.drawImage(title.anyKeyImage,
                                        120,
                                        vp.screenHeight - 30,
                                        Graphics.BOTTOM | Graphics.HCENTER);
                            }
                            break;
                        }

                        case 2: { // MENU
                            MenuScreen menu = HiddenCatch.instance.game.menu;
                            HiddenCatch.instance.game.painter.drawImage(menu.titleImage,
                                    0, 0, Graphics.TOP | Graphics.LEFT);

                            switch (menu.state) {

                                case 0: { // main menu
                                    // Six entries are laid out 35 px apart starting at y 127. The
                                    // selected entry uses sprite frame i + 6, and on even menu
                                    // frames it shifts down 1 px. For example, with curPos 2 it is
                                    // drawn at y 197 or 198 with frame 8, and the icon appears at
                                    // x 180, y 207.
                                    byte       curItem = menu.mainMenu.curPos;
                                    for (int i = 0; i < 6; i++) {
                                        int frameIdx = i;
                                        int offset   = 0;
                                        if (i == curItem) {
                                            frameIdx += 6;
                                            if (menu.frame % 2 == 0) {
                                                offset = 1;
                                            }
                                            // The selection icon alternates between frames 0 and 1
                                            // with the parity of menu.frame.
                                            HiddenCatch.instance.game.painter.drawTile(
                                                    menu.iconImage,
                                                    180,
                                                    127 + i * 35 + 10,
                                                    menu.frame % 2,
                                                    2, 3);
                                        }
                                        HiddenCatch.instance.game.painter.drawSprite(
                                                menu.menuImage,
                                                120,
                                                127 + i * 35 + offset,
                                                frameIdx, 6, 2, 3);
                                        // The OK soft-key image sits at the bottom-left corner,
                                        // anchored to its bottom edge at y 310.
                                        HiddenCatch.instance.game.painter.drawImage(
                                                HiddenCatch.instance.game.painter.buttonOk,
                                                10, 310, Graphics.BOTTOM | Graphics.LEFT);
                                    }
                                    break;
                                }

                                case 3: // sub-menu
                                    // Every sub-menu page shares this box centered at (120, 147)
                                    // and the menu soft-key at the bottom right. subState then
                                    // picks what is drawn inside the box.
                                    HiddenCatch.instance.game.painter.drawImage(
                                            menu.boxImage,
                                            120, 147,
                                            Graphics.HCENTER | Graphics.VCENTER);
                                    HiddenCatch.instance.game.painter.drawImage(
                                            HiddenCatch.instance.game.painter.buttonMenu,
                                            230, 310,
                                            Graphics.BOTTOM | Graphics.RIGHT);
                                    switch (menu.subState) {

                                        case 0:
                                            HiddenCatch.instance.game.painter.drawImage(
                                                    menu.keyImage,
                                                    120, 147,
                                                    Graphics.HCENTER | Graphics.VCENTER);
                                            break;

                                        case 1: {
                                            HiddenCatch.instance.game.painter.drawImage(
                                                    menu.explainImage,
                                                    120, 147,
                                                    Graphics.HCENTER | Graphics.VCENTER);
                                            // helpPage.curPos counts from 0, so 1 is added for
                                            // display. For example, curPos 0 gives "[1/16]". The
                                            // total of 16 is fixed in the text.
                                            String idx = new StringBuffer("[")
                                                    .append(menu.helpPage.curPos + 1)
                                                    .append("/16]").toString();
                                            HiddenCatch.instance.game.painter.drawColoredText(
                                                    120, 220,
                                                    Graphics.HCENTER
                                                            | Graphics.TOP, idx, 0);
                                            // Frames 0 and 1 of the same option strip are drawn at
                                            // x 70 and x 170, on either side of the page number.
                                            HiddenCatch.instance.game.painter.drawTile(
                                                    menu.optionImages[2],
                                                    70,
                                                    230, 0, 2, 10);
                                            HiddenCatch.instance.game.painter.drawTile(
                                                    menu.optionImages[2],
                                                    170,
                                                    230, 1, 2, 6);
                                            break;
                                        }

                                        case 2:
                                            HiddenCatch.instance.game.painter.drawImage(
                                                    menu.keyImage,
                                                    120, 147,
                                                    Graphics.HCENTER | Graphics.VCENTER);
                                            break;

                                        default:
                                            break;
                                    }
                                    break;

                                case 4:
                                    // The settings page draws itself. The box and soft-key of case
                                    // 3 are not drawn for this state.
                                    menu.paintSettings();
                                    break;

                                case 6: {
                                    // Two info images are stacked at the same center, the second
                                    // over the first.
                                    HiddenCatch.instance.game.painter.drawImage(
                                            menu.infoImages[0],
                                            120, 147,
                                            Graphics.HCENTER | Graphics.VCENTER);
                                    HiddenCatch.instance.game.painter.drawImage(
                                            menu.infoImages[1],
                                            120, 147,
                                            Graphics.HCENTER | Graphics.VCENTER);
                                    HiddenCatch.instance.game.painter.drawImage(
                                            HiddenCatch.instance.game.painter.buttonMenu,
                                            230,
                                            310,
                                            Graphics.BOTTOM | Graphics.RIGHT);
                                    break;
                                }

                                case 7: { // exit dialog
                                    String prompt  = "确定退出？";
                                    // The dialog replaces the menu art with a full 240x320 black
                                    // fill, then draws white text over it.
                                    HiddenCatch.instance.game.painter.fillRect(0, 0,
                                            240, 320, 0x000000);
                                    HiddenCatch.instance.game.painter.setColor(0xffffff);
                                    HiddenCatch.instance.game.painter.drawText(
                                            120, 160,
                                            Graphics.BOTTOM | Graphics.HCENTER, prompt);
                                    // Both labels sit 5 px above the bottom edge, measured with
                                    // the font set in paint(). For example, a font height of 14
                                    // gives y = 320 - 14 - 5 = 301.
                                    HiddenCatch.instance.game.painter.drawText(5,
                                            320
                                            - HiddenCatch.instance.game.painter.graphics
                                                    .getFont().getHeight() - 5,
                                            0, "确定");
                                    // The right label's x is 240 minus its measured width minus 5,
                                    // so its right edge stays 5 px from the screen edge whatever
                                    // the font.
                                    HiddenCatch.instance.game.painter.drawText(
                                            240
                                            - HiddenCatch.instance.game.painter.graphics
                                                    .getFont().stringWidth("返回") - 5,
                                            320
                                            - HiddenCatch.instance.game.painter.graphics
                                                    .getFont().getHeight() - 5,
                                            0, "返回");
                                    // Once quitPending is set, the logo is drawn at the top-left
                                    // over the dialog.
                                    if (menu.quitPending) {
                                        HiddenCatch.instance.game.painter.drawImage(
                                                menu.logoImage, 0, 0, 0);
                                    }
                                    break;
                                }

                                default:
                                    break;
                            }
                            break;
                        }

                        case 3: // SELECT
                            // The select screen draws its own frame, just as it updates its own
                            // timer.
                            HiddenCatch.instance.game.selectScreen.render();
                            break;

                        case 5: { // INGAME
                            Game s = HiddenCatch.instance.game.stage;
                            // Every in-game state starts from a black screen, so each state only
                            // paints what it needs.
                            HiddenCatch.instance.game.painter.fillRect(0, 0,
                                    vp.screenWidth, vp.screenHeight, 0x000000);

                            switch (s.session.state) {

                                case 0: {
                                    // readyFrames counts drawn ready ticks. The auto-advance check
                                    // below acts on it once it passes 20.
                                    s.readyFrames++;
                                    // tick parity alternates the background frame and makes the
                                    // ready label bob 5 px.
                                    int frame = s.session.tick % 2;

                                    // Kind 2 replaces the ready art with black and a 2 px vertical
                                    // line at x 119..120, the middle of a 240 px screen.
                                    if (s.session.player.kind == 2) {
                                        HiddenCatch.instance.game.painter.fillRect(0, 0,
                                                vp.screenWidth, vp.screenHeight, 0x000000);
                                        HiddenCatch.instance.game.painter.fillRect(119, 0, 2,
                                                vp.screenHeight, 16842495);
                                    } else {
                                        HiddenCatch.instance.game.painter.drawTile(
                                                s.session.readyBg,
                                                0, 0, frame, 2, Graphics.TOP | Graphics.LEFT);
                                        // The ready label sits at y 47 when a mission panel will
                                        // follow and at y 67 otherwise. It moves 5 px lower on odd
                                        // ticks.
                                        if (s.session.mission != -1) {
                                            HiddenCatch.instance.game.painter.drawTile(
                                                    s.session.readyGo,
                                                    120, 47 + frame * 5,
                                                    0, 2, Graphics.HCENTER | Graphics.VCENTER);
                                        } else {
                                            HiddenCatch.instance.game.painter.drawTile(
                                                    s.session.readyGo,
                                                    120, 67 + frame * 5,
                                                    0, 2, Graphics.HCENTER | Graphics.VCENTER);
                                        }
                                    }

                                    int carX = s.session.player.pos.posX;
                                    // With a mission set, the character is drawn 30 px higher than
                                    // its stored position.
                                    int carY = s.session.mission != -1
                                            ? s.session.player.pos.posY - 30
                                            : s.session.player.pos.posY;

                                    // Kind 0 animates through player.index frames. Kinds 1 and 2
                                    // always show frame 4 of the strip, and kind 1 is raised a
                                    // further 40 px.
                                    switch (s.session.player.kind) {
                                        case 0:
                                            HiddenCatch.instance.game.painter.drawTile(
                                                    s.session.readyCharImage,
                                                    carX, carY,
                                                    s.session.player.index, 5,
                                                    Graphics.HCENTER | Graphics.VCENTER);
                                            break;

                                        case 1:
                                            HiddenCatch.instance.game.painter.drawTile(
                                                    s.session.readyCharImage,
                                                    carX, carY - 40,
                                                    4, 5,
                                                    Graphics.HCENTER | Graphics.VCENTER);
                                            break;

                                        case 2:
                                            switch (s.session.player.index) {
                                                case 0:
                                                    HiddenCatch.instance.game.painter.drawTile(
                                                            s.session.readyCharImage,
                                                            carX, carY,
                                                            4, 5,
                                                            Graphics.HCENTER | Graphics.VCENTER);
                                                    break;
                                                default:
                                                    HiddenCatch.instance.game.painter.drawTile(
                                                            s.session.readyCharImage,
                                                            carX, carY,
                                                            4, 5,
                                                            Graphics.HCENTER | Graphics.VCENTER);
                                                    break;
                                            }
                                            break;

                                        default:
                                            break;
                                    }

                                    // The ready character animates once per player.delay +
                                    // getDelay() ms, except while clock.mode is 2, when it holds
                                    // its current frame.
                                    if (s.session.clock.mode != 2
                                            && vp.now - s.session.player.lastTick
                                                >= s.session.player.delay
                                                   + HiddenCatch.instance.game.getDelay()) {
                                        s.session.player.lastTick = vp.now;

                                        switch (s.session.player.kind) {
                                            case 0:
                                                // Kind 0 loops its index back to 0 after count
                                                // frames.
                                                if (++s.session.player.index
                                                        >= s.session.player.count) {
                                                    s.session.player.index = 0;
                                                }
                                                break;

                                            case 1:
                                                // Kind 1 calls setPlayerState(2) when the index
                                                // reaches count. The index is not reset here.
                                                if (++s.session.player.index
                                                        >= s.session.player.count) {
                                                    s.setPlayerState((byte) 2);
                                                }
                                                break;

                                            case 2:
                                                // readyDone makes sure the ready images are released
                                                // and the stage begun only once, the first time the
                                                // index reaches count.
                                                if (++s.session.player.index
                                                        >= s.session.player.count
                                                        && !s.session.readyDone) {
                                                    s.session.readyDone = true;
                                                    s.releaseReadyImages();
                                                    s.beginStage(true);
                                                }
                                                break;

                                            default:
                                                break;
                                        }
                                    }

                                    // The mission panel is drawn only while the intro is not done
                                    // and a mission is set. Ticks 0, 1 and 2 place the panel at
                                    // screenHeight - 20, -60 and -10. Because update wraps the
                                    // tick to 10, these three positions appear once.
                                    if (!s.session.done) {
                                        if (s.session.mission != -1) {
                                            switch (s.session.tick) {
                                                case 0:
                                                    HiddenCatch.instance.game.painter.drawImage(
                                                            s.session.missionImages[0],
                                                            120,
                                                            vp.screenHeight - 20,
                                                            Graphics.TOP | Graphics.HCENTER);
                                                    break;
                                                case 1:
                                                    HiddenCatch.instance.game.painter.drawImage(
                                                            s.session.missionImages[0],
                                                            120,
                                                            vp.screenHeight - 60,
                                                            Graphics.TOP | Graphics.HCENTER);
                                                    break;
                                                case 2:
                                                    HiddenCatch.instance.game.painter.drawImage(
                                                            s.session.missionImages[0],
                                                            120,
                                                            vp.screenHeight - 10,
                                                            Graphics.BOTTOM | Graphics.HCENTER);
                                                    break;
                                                default:
                                                    // After the opening ticks, panel images 0 and 1
                                                    // alternate every two ticks. The mission text and
                                                    // reward are drawn over whichever image is showing.
                                                    if (s.session.tick % 4 < 2) {
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.missionImages[0],
                                                                120,
                                                                vp.screenHeight,
                                                                Graphics.BOTTOM | Graphics.HCENTER);
                                                    } else {
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.missionImages[1],
                                                                120,
                                                                vp.screenHeight,
                                                                Graphics.BOTTOM | Graphics.HCENTER);
                                                    }
                                                    // The text is picked by the mission index and drawn
                                                    // with a black outline around the given fill value.
                                                    HiddenCatch.instance.game.painter.drawOutlinedText(
                                                            60,
                                                            242,
                                                            Graphics.VCENTER | Graphics.LEFT,
                                                            s.missionTexts[s.session.mission],
                                                            0x000000, 16842495);
                                                    // A couponReward of 0 draws the numeric reward for
                                                    // this mission right-aligned at x 145. Any other
                                                    // value draws the coupon image instead.
                                                    if (s.session.couponReward == 0) {
                                                        HiddenCatch.instance.game.painter.drawNumber(
                                                                s.session.missionImages[3],
                                                                145,
                                                                258,
                                                                Graphics.TOP | Graphics.RIGHT,
                                                                s.missionRewards[s.session.mission]);
                                                    } else {
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.missionImages[2],
                                                                145,
                                                                261,
                                                                Graphics.HCENTER | Graphics.VCENTER);
                                                    }
                                                    break;
                                            }
                                        }

                                        // Auto-advance on timeout
                                        if (s.readyFrames > 20) {
                                            HiddenCatch.instance.game.saveData.firstGame = false;
                                            s.session.tick = 0;
                                            if (!s.session.done) {
                                                s.session.done = true;
                                                s.setPlayerState((byte) 1);
                                            }
                                        }
                                    }
                                    break;
                                }

                                case 1: {
                                    // Board, then frame, then bottom bar, then HUD, then cursor.
                                    // Each later call paints over the earlier ones.
                                    s.drawBoard();
                                    s.drawFrame();

                                    // Only clock modes 0 and 1 have a bottom-bar image: mode 1
                                    // uses bgImages[1] and mode 0 uses bgImages[0]. Any other mode
                                    // shows the alert dialog instead.
                                    if (s.session.clock.mode >= 0
                                            && s.session.clock.mode < 2) {
                                        if (s.session.clock.mode == 1) {
                                            HiddenCatch.instance.game.painter.drawImage(
                                                    s.session.bgImages[1],
                                                    120,
                                                    vp.screenHeight,
                                                    Graphics.BOTTOM | Graphics.HCENTER);
                                        } else {
                                            HiddenCatch.instance.game.painter.drawImage(
                                                    s.session.bgImages[0],
                                                    120,
                                                    vp.screenHeight,
                                                    Graphics.BOTTOM | Graphics.HCENTER);
                                        }
                                        s.drawHud();
                                        s.drawCursor(s.session.cursor.pos, true);

                                        // The overlay appears once the update has pushed pos to
                                        // screenWidth. scoreW is one seventh of image 0 plus the
                                        // width of image 1 plus 5. For example, widths of 140 and
                                        // 60 give 20 + 60 + 5 = 85, and center = (240 - 85) / 2 =
                                        // 77.
                                        if (s.session.pos >= vp.screenWidth) {
                                            int scoreW = ScreenPainter.getImageWidth(
                                                    s.session.stageImages[0]) / 7
                                                    + ScreenPainter.getImageWidth(
                                                    s.session.stageImages[1]) + 5;
                                            int center = (vp.screenWidth - scoreW) / 2;
                                            // remain is playedCount - 1. In the threshold branch
                                            // it picks the frame of a 7-frame digit strip, so
                                            // frames 0..6 exist. Hard mode shows the count up to
                                            // 6, normal mode up to 3.
                                            int remain = HiddenCatch.instance.game.progress
                                                    .playedCount - 1;
                                            boolean isThreshold = s.session.hardMode
                                                    ? remain <= 6
                                                    : remain <= 3;

                                            if (!isThreshold) {
                                                // Without the count, images 2 and 1 slide in from
                                                // opposite sides. At step 0 they are anchored at x
                                                // 30 and screenWidth - 30, at step 1 they are 15 px
                                                // off center, and from step 2 on they sit centered
                                                // at y 107 and y 147.
                                                switch (s.session.introStep) {
                                                    case 0:
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[2],
                                                                30, 107,
                                                                Graphics.VCENTER | Graphics.RIGHT);
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[1],
                                                                vp.screenWidth - 30, 147,
                                                                Graphics.VCENTER | Graphics.LEFT);
                                                        break;
                                                    case 1:
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[2],
                                                                135, 107,
                                                                Graphics.HCENTER | Graphics.VCENTER);
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[1],
                                                                105, 147,
                                                                Graphics.HCENTER | Graphics.VCENTER);
                                                        break;
                                                    case 2:
                                                    case 3:
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[2],
                                                                120, 107,
                                                                Graphics.HCENTER | Graphics.VCENTER);
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[1],
                                                                120, 147,
                                                                Graphics.HCENTER | Graphics.VCENTER);
                                                        break;
                                                    default:
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[2],
                                                                120, 107,
                                                                Graphics.HCENTER | Graphics.VCENTER);
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[1],
                                                                120, 147,
                                                                Graphics.HCENTER | Graphics.VCENTER);
                                                        break;
                                                }
                                            } else {
                                                // With the count, image 1 and the digit share row
                                                // 122. At step 1 they are 15 px inside the span
                                                // center..center + scoreW, and from step 2 on they
                                                // fill that span exactly.
                                                switch (s.session.introStep) {
                                                    case 0:
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[1],
                                                                30, 122,
                                                                Graphics.VCENTER | Graphics.RIGHT);
                                                        HiddenCatch.instance.game.painter.drawTile(
                                                                s.session.stageImages[0],
                                                                vp.screenWidth - 30, 122,
                                                                remain, 7,
                                                                Graphics.VCENTER | Graphics.LEFT);
                                                        break;
                                                    case 1:
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[1],
                                                                center + 15, 122,
                                                                Graphics.VCENTER | Graphics.LEFT);
                                                        HiddenCatch.instance.game.painter.drawTile(
                                                                s.session.stageImages[0],
                                                                center + scoreW - 15, 122,
                                                                remain, 7,
                                                                Graphics.VCENTER | Graphics.RIGHT);
                                                        break;
                                                    case 2:
                                                    case 3:
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[1],
                                                                center, 122,
                                                                Graphics.VCENTER | Graphics.LEFT);
                                                        HiddenCatch.instance.game.painter.drawTile(
                                                                s.session.stageImages[0],
                                                                center + scoreW, 122,
                                                                remain, 7,
                                                                Graphics.VCENTER | Graphics.RIGHT);
                                                        break;
                                                    default:
                                                        HiddenCatch.instance.game.painter.drawImage(
                                                                s.session.stageImages[1],
                                                                center, 122,
                                                                Graphics.VCENTER | Graphics.LEFT);
                                                        HiddenCatch.instance.game.painter.drawTile(
                                                                s.session.stageImages[0],
                                                                center + scoreW, 122,
                                                                remain, 7,
                                                                Graphics.VCENTER | Graphics.RIGHT);
                                                        break;
                                                }
                                            }
                                        }
                                    } else {
                                        AlertDialog.show("[真是太过分了]",
                                                "这次真死定了->1", 1, 0, 0, 0);
                                    }
                                    break;
                                }

                                case 2: {
                                    s.session.bgImages[0].getHeight();
                                    // Drawing order gives the layering: board, frame, bottom bar,
                                    // HUD, markers, effects, popup, cursor, return button, clear
                                    // banner.
                                    s.drawBoard();
                                    if (HiddenCatch.instance.game.settings.touchEnabled) {
                                    }
                                    s.drawFrame();

                                    // The bottom bar is chosen as in state 1, but here any mode
                                    // other than 1 uses bgImages[0] and no alert is shown.
                                    if (s.session.clock.mode == 1) {
                                        HiddenCatch.instance.game.painter.drawImage(
                                                s.session.bgImages[1],
                                                120, vp.screenHeight,
                                                Graphics.BOTTOM | Graphics.HCENTER);
                                    } else {
                                        HiddenCatch.instance.game.painter.drawImage(
                                                s.session.bgImages[0],
                                                120, vp.screenHeight,
                                                Graphics.BOTTOM | Graphics.HCENTER);
                                    }

                                    // updateWorms runs from the draw step, so it advances once per
                                    // drawn tick, before the HUD and markers are painted.
                                    s.updateWorms();
                                    s.drawHud();
                                    s.drawMarkers();
                                    s.drawEffects();

                                    if (s.session.popup.active) {
                                        short px   = s.session.popup.pos.posX;
                                        short py   = s.session.popup.pos.posY;
                                        int   slot = s.session.popup.type;
                                        int   cnt  = s.session.popup.number;
                                        // The popup rises 10 px per frame. For example, with
                                        // frameCount 4 it is drawn at py, py - 10, py - 20 and py
                                        // - 30, and is then cleared.
                                        int   off  = s.session.popup.frame * 10;

                                        // Only types 0..2 have an image. Any other type shows the
                                        // alert dialog and leaves the popup as it is.
                                        if (slot >= 0 && slot < 3) {
                                            HiddenCatch.instance.game.painter.drawImage(
                                                    s.session.comboImages[slot],
                                                    px, py - off,
                                                    Graphics.HCENTER | Graphics.VCENTER);
                                            // The number is drawn 40 px to the right of the image
                                            // only when it is positive.
                                            if (cnt > 0) {
                                                HiddenCatch.instance.game.painter.drawNumber(
                                                        s.session.combo1Image,
                                                        px + 40, py - off,
                                                        6, cnt);
                                            }
                                            // The popup steps once per its own delay + getDelay()
                                            // ms. On its last frame every field is reset to zero
                                            // and active is cleared, which frees it for the next
                                            // popup.
                                            if (vp.now - s.session.popup.lastTime
                                                    >= s.session.popup.delay
                                                       + HiddenCatch.instance.game.getDelay()) {
                                                s.session.popup.lastTime = vp.now;
                                                if (++s.session.popup.frame
                                                        >= s.session.popup.frameCount) {
                                                    s.session.popup.active    = false;
                                                    s.session.popup.type       = 0;
                                                    s.session.popup.pos.posX   = 0;
                                                    s.session.popup.pos.posY   = 0;
                                                    s.session.popup.frame      = 0;
                                                    s.session.popup.frameCount = 0;
                                                    s.session.popup.delay      = 0;
                                                    s.session.popup.lastTime   = 0L;
                                                    s.session.popup.number     = 0;
                                                }
                                            }
                                        } else {
                                            AlertDialog.show("[zzz]",
                                                    "--------- 4", 1, 0, 0, 0);
                                        }
                                    }

                                    // The cursor is drawn after markers, effects and popups, so it
                                    // is never hidden by them.
                                    s.drawCursor(s.session.cursor.pos, true);

                                    HiddenCatch.instance.game.painter.drawImage(
                                            HiddenCatch.instance.game.painter.buttonReturn,
                                            230, 310,
                                            Graphics.BOTTOM | Graphics.RIGHT);

                                    // The banner's first frame sits at the top edge, its second
                                    // centered at y 127, and later frames at y 117. type picks one
                                    // of 5 tiles.
                                    if (s.session.clearBanner.active) {
                                        byte frame = s.session.clearBanner.frame;
                                        byte type  = s.session.clearBanner.type;
                                        switch (frame) {
                                            case 0:
                                                HiddenCatch.instance.game.painter.drawTile(
                                                        s.session.clearImage,
                                                        120, 0,
                                                        type, 5,
                                                        Graphics.TOP | Graphics.HCENTER);
                                                break;
                                            case 1:
                                                HiddenCatch.instance.game.painter.drawTile(
                                                        s.session.clearImage,
                                                        120, 127,
                                                        type, 5,
                                                        Graphics.VCENTER | Graphics.HCENTER);
                                                break;
                                            default:
                                                HiddenCatch.instance.game.painter.drawTile(
                                                        s.session.clearImage,
                                                        120, 117,
                                                        type, 5,
                                                        Graphics.VCENTER | Graphics.HCENTER);
                                                break;
                                        }

                                        // The banner steps every 50 + getDelay() ms. After
                                        // frameCount steps it is reset, and finishRound() is
                                        // called once as the banner disappears.
                                        if (vp.now - s.session.clearBanner.startTime
                                                >= 50 + HiddenCatch.instance.game.getDelay()) {
                                            s.session.clearBanner.startTime = vp.now;
                                            if (++s.session.clearBanner.frame
                                                    >= s.session.clearBanner.frameCount) {
                                                // active is tested again inside the reset, so
                                                // finishRound runs only when this call is the one
                                                // that turns the banner off.
                                                if (s.session.clearBanner.active) {
                                                    s.session.clearBanner.active     = false;
                                                    s.session.clearBanner.type       = 0;
                                                    s.session.clearBanner.frame      = 0;
                                                    s.session.clearBanner.frameCount = 0;
                                                    s.session.clearBanner.startTime  = 0L;
                                                    s.session.clearBanner.pos.posX   = 0;
                                                    s.session.clearBanner.pos.posY   = 0;
                                                    s.finishRound();
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }

                                case 3:
                                    // The result screen is drawn entirely by the stage.
                                    s.drawResult();
                                    break;

                                case 4: {
                                    // Same layout as state 1 without the intro overlay. The slide
                                    // itself is driven by the state 4 update above.
                                    s.drawBoard();
                                    s.drawFrame();

                                    if (s.session.clock.mode >= 0
                                            && s.session.clock.mode < 2) {
                                        if (s.session.clock.mode == 1) {
                                            HiddenCatch.instance.game.painter.drawImage(
                                                    s.session.bgImages[1],
                                                    120, vp.screenHeight,
                                                    Graphics.BOTTOM | Graphics.HCENTER);
                                        } else {
                                            HiddenCatch.instance.game.painter.drawImage(
                                                    s.session.bgImages[0],
                                                    120, vp.screenHeight,
                                                    Graphics.BOTTOM | Graphics.HCENTER);
                                        }
                                        s.drawHud();
                                        s.drawCursor(s.session.cursor.pos, true);
                                    } else {
                                        AlertDialog.show("[真是太过分了]",
                                                "这次真死定了->1", 1, 0, 0, 0);
                                    }
                                    break;
                                }

                                case 5:
                                    // The pause view is drawn entirely by the stage.
                                    s.drawPause();
                                    break;

                                default:
                                    break;
                            }

                            if (s.session == null) {
                            }
                            break;
                        }

                        default:
                            break;
                    }

                    // The dialog is drawn last into the buffer, so it covers whatever screen was
                    // drawn beneath it.
                    if (AlertDialog.isShowing()) {
                        AlertDialog.draw();
                    }

                    // Asks for a repaint of the viewport area. paint() runs later on the UI thread
                    // and copies the finished buffer to the screen.
                    repaint(0, 0, vp.width, vp.height);
                }
            }

            // Count down pending timers and fire the expired ones
            for (int i = 0; i < 50; i++) {
                // All 50 slots are checked on every pass, even passes where the tick gate skipped
                // the update. A value of 0 means the slot is idle.
                if (HiddenCatch.instance.game.timers.timeLeft[i] != 0) {
                    // Each pass subtracts tickInterval. For example, with timeLeft 250 and
                    // tickInterval 100, the slot drops to 150, then 50, then -50, and fires on the
                    // third pass.
                    HiddenCatch.instance.game.timers.timeLeft[i] -= vp.tickInterval;
                    if (HiddenCatch.instance.game.timers.timeLeft[i] <= 0) {
                        // Set to 0 before dispatch, so the slot is idle again and fires only once
                        // unless it is set again.
                        HiddenCatch.instance.game.timers.timeLeft[i] = 0;
                        switch (HiddenCatch.instance.game.timers.kinds[i]) {

                            case 1:
                                // Kind 1 drives the stage's own tick. Any other kind expires
                                // without an action.
                                HiddenCatch.instance.game.stage.tick();
                                break;

                            default:
                                break;
                        }
                    }
                }
            }

            // A collection is requested at the end of every pass, whether or not a tick ran.
            System.gc();
        }
    }

    final void start() {
        // running must be true before the thread starts, otherwise run() would exit at once. Each
        // call creates a new thread, so calling it while an older loop still runs would leave two
        // loops sharing the same game state.
        running = true;
        thread  = new Thread(this);
        thread.start();
    }
}
