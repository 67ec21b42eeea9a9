/*
 * Runs a modal popup whose state lives in the shared DialogState at
 * HiddenCatch.instance.game.dialog; the class itself keeps only the label table. init must run
 * first, since it creates that DialogState, fixes the popup width at 70% of the viewport and loads
 * the three images. show records the title, text, mode and actions, then calls layoutButtons,
 * which computes box-relative rectangles for the title, text and controls and re-centres the box
 * vertically around them. Each frame, draw paints the frame, wrapped text and mode-specific
 * controls, and update turns pointer and key input into a choice, clears showing and runs the yes
 * or no action.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class AlertDialog {

    /**
     * Entries 0 and 1 are copied into dialog.labels for modes 2, 3 and 5; only mode 3 draws those
     * labels as text.
     */
    private static String[] buttonLabels = { "是", "不是", "OK:不是" };

    /**
     * Replaces any existing DialogState, so earlier dialog state is lost; show, draw and update
     * all dereference dialog and need this to have run. Always returns true, even if an image
     * fails to load: the exception is printed and the images after the failing one are not
     * attempted.
     */
    public static boolean init() {
        HiddenCatch.instance.game.dialog = new DialogState();

        HiddenCatch.instance.game.dialog.enabled   = true;
        HiddenCatch.instance.game.dialog.showing   = false;
        HiddenCatch.instance.game.dialog.visible  = false;
        HiddenCatch.instance.game.dialog.active   = false;

        // Integer division comes first, so the width is 70% rounded down by tenths: 240 gives 240
        // / 10 * 7 = 168, and 245 gives the same 168.
        short popupWidth  = (short)(HiddenCatch.instance.game.viewport.width / 10 * 7);
        // Height is a fifth of the viewport (320 / 10 = 32, shifted left once to 64);
        // layoutButtons recomputes top and bottom from the content on every show, keeping only
        // left and right from here.
        short popupHeight = (short)(HiddenCatch.instance.game.viewport.height / 10 << 1);

        // Centred horizontally: (240 - 168) / 2 = 36, right edge 204; layoutButtons later moves
        // only top and bottom.
        HiddenCatch.instance.game.dialog.box.left   = (short)((HiddenCatch.instance.game.viewport.width  - popupWidth) / 2);
        HiddenCatch.instance.game.dialog.box.right  = (short)(HiddenCatch.instance.game.dialog.box.left + popupWidth);
        HiddenCatch.instance.game.dialog.box.top    = (short)((HiddenCatch.instance.game.viewport.height - popupHeight) / 2);
        HiddenCatch.instance.game.dialog.box.bottom = (short)(HiddenCatch.instance.game.dialog.box.top + popupHeight);

        try {
            HiddenCatch.instance.game.dialog.popupImage = Image.createImage("/240/popup/popup.png");
            HiddenCatch.instance.game.dialog.buttonImage = Image.createImage("/240/popup/button.png");
            HiddenCatch.instance.game.dialog.selectImage = Image.createImage("/240/popup/select.png");
        } catch (Exception x) {
            System.out.println("MessageManager.LoadMessageBoxImage - " + x);
        }

        return true;
    }

    public static boolean isShowing() { return HiddenCatch.instance.game.dialog.showing; }

    /**
     * Returns false and changes nothing while the dialog is disabled; otherwise resets the
     * per-show state, picks actions and labels by mode and lays out the box, returning true.
     */
    public static boolean show(String title, String desc, int mode, int yesAction,
                               int animTime, int blinkTime) {
        if (!HiddenCatch.instance.game.dialog.enabled) return false;

        HiddenCatch.instance.game.dialog.showing       = true;
        HiddenCatch.instance.game.dialog.mode         = (byte) mode;
        HiddenCatch.instance.game.dialog.shownAt        = System.currentTimeMillis();
        HiddenCatch.instance.game.dialog.active       = false;
        HiddenCatch.instance.game.dialog.visible      = false;
        // Restarts the mode 4 bar from empty each time a dialog is shown.
        HiddenCatch.instance.game.dialog.progress        = 0;
        HiddenCatch.instance.game.dialog.blinkOn       = true;
        HiddenCatch.instance.game.dialog.title        = title;
        HiddenCatch.instance.game.dialog.description  = desc;

        // Mode 1 has a single OK button, modes 2, 3 and 5 have two choices, and mode 4 or any
        // other value gets no actions and no labels. update runs an action only when its id is
        // greater than zero, so both -1 and 0 mean nothing runs for that choice.
        switch (HiddenCatch.instance.game.dialog.mode) {
            case 1:
                HiddenCatch.instance.game.dialog.yesAction      = yesAction;
                HiddenCatch.instance.game.dialog.noAction   = -1;
                break;
                
            case 2: case 3: case 5:
                HiddenCatch.instance.game.dialog.yesAction      = yesAction;
                HiddenCatch.instance.game.dialog.noAction   = 0;
                HiddenCatch.instance.game.dialog.labels[0] = buttonLabels[0];
                HiddenCatch.instance.game.dialog.labels[1] = buttonLabels[1];
                System.out.println(HiddenCatch.instance.game.dialog.labels[0] + " g_szMB_BUTTON_NAME[0]");
                // Mode 3 stacks its two choices vertically (see layoutButtons) and gets a
                // different cursor length than the side-by-side modes 2 and 5.
                if (HiddenCatch.instance.game.dialog.mode == 2 || HiddenCatch.instance.game.dialog.mode == 5)
                    HiddenCatch.instance.game.dialog.cursor.setLength(2, 1);
                else
                    HiddenCatch.instance.game.dialog.cursor.setLength(2, 2);
                // Cursor starts on choice 0, which is the one that confirms yesAction in update.
                HiddenCatch.instance.game.dialog.cursor.curPos = 0;
                break;
                
            default:
                HiddenCatch.instance.game.dialog.yesAction      = -1;
                HiddenCatch.instance.game.dialog.noAction   = -1;
                HiddenCatch.instance.game.dialog.labels[0] = null;
                HiddenCatch.instance.game.dialog.labels[1] = null;
                break;
        }

        // Must come after description and mode are set, because the layout measures the
        // description and switches on the mode.
        layoutButtons();
        return true;
    }

    /**
     * Every rectangle set here is relative to the box, not the screen: draw adds box.left/top plus
     * 2, update adds box.left/top. It reads the box width fixed by init and outputs a new vertical
     * position for the box.
     */
    private static void layoutButtons() {
        short width = (short)HiddenCatch.instance.game.dialog.box.width();
        
        HiddenCatch.instance.game.dialog.titleBox.left   = 5;
        HiddenCatch.instance.game.dialog.titleBox.top    = 5;
        HiddenCatch.instance.game.dialog.titleBox.right  = (short)(width - 5);
        // Title row starts 5 pixels in and is one font height plus 4 pixels tall.
        HiddenCatch.instance.game.dialog.titleBox.bottom = (short)(HiddenCatch.instance.game.dialog.titleBox.top + ScreenPainter.getFontHeight() + 4);

        HiddenCatch.instance.game.dialog.textBox.left   = 5;
        HiddenCatch.instance.game.dialog.textBox.right  = (short)(width - 5);
        HiddenCatch.instance.game.dialog.textBox.top    = (short)(HiddenCatch.instance.game.dialog.titleBox.bottom + 2);

        String text = HiddenCatch.instance.game.dialog.description;
        // Measures the whole description as a single line using the font of the canvas image's
        // Graphics.
        short textW = (short)HiddenCatch.instance.game.viewport.canvas.getGraphics().getFont().stringWidth(text);
        // Estimates rows as one-line width divided by box width, plus one: 300 pixels in a
        // 158-pixel text box (168 - 10) gives 300 / 158 + 1 = 2 rows. Newlines are not counted
        // here, and draw stops drawing text once this reserved height is used up.
        int   rows  = textW / HiddenCatch.instance.game.dialog.textBox.width() + 1;
        HiddenCatch.instance.game.dialog.textBox.bottom = (short)(HiddenCatch.instance.game.dialog.textBox.top + rows * ScreenPainter.getFontHeight());

        // Starting from the text bottom means modes without controls still size the box to the
        // text alone.
        short totalH = HiddenCatch.instance.game.dialog.textBox.bottom;
        short rowH  = (short)ScreenPainter.getFontHeight();

        switch (HiddenCatch.instance.game.dialog.mode) {
            case 1: 
                // One 48-pixel-wide OK button centred horizontally, 6 pixels below the text, one
                // font row tall.
                HiddenCatch.instance.game.dialog.okButtonBox.left   = (short)(width / 2 - 24);
                HiddenCatch.instance.game.dialog.okButtonBox.right  = (short)(width / 2 + 24);
                HiddenCatch.instance.game.dialog.okButtonBox.top    = (short)(HiddenCatch.instance.game.dialog.textBox.bottom + 6);
                HiddenCatch.instance.game.dialog.okButtonBox.bottom = (short)(HiddenCatch.instance.game.dialog.okButtonBox.top + rowH);
                totalH = HiddenCatch.instance.game.dialog.okButtonBox.bottom;
                break;
                
            // Two 48-pixel buttons on the same row, centred at a quarter and three quarters of the
            // width: with width 168 they span 42 ± 24 = 18..66 and 126 ± 24 = 102..150.
            case 2: case 5: 
                for (int i = 0; i < 2; ++i) {
                    if (i == 0) {
                        HiddenCatch.instance.game.dialog.choiceBoxes[0].left = (short)(width / 4 - 24);
                        HiddenCatch.instance.game.dialog.choiceBoxes[0].right = (short)(width / 4 + 24);
                    } else {
                        HiddenCatch.instance.game.dialog.choiceBoxes[1].left = (short)(width / 4 * 3 - 24);
                        HiddenCatch.instance.game.dialog.choiceBoxes[1].right = (short)(width / 4 * 3 + 24);
                    }
                    HiddenCatch.instance.game.dialog.choiceBoxes[i].top    = (short)(HiddenCatch.instance.game.dialog.textBox.bottom + 6);
                    HiddenCatch.instance.game.dialog.choiceBoxes[i].bottom = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].top + rowH);
                }
                totalH = HiddenCatch.instance.game.dialog.choiceBoxes[1].bottom;
                break;
                
            // Two full-width rows inset 2 pixels from the text box, the second placed 2 pixels
            // below the first.
            case 3: 
                for (int i = 0; i < 2; ++i) {
                    HiddenCatch.instance.game.dialog.choiceBoxes[i].left  = (short)(HiddenCatch.instance.game.dialog.textBox.left + 2);
                    HiddenCatch.instance.game.dialog.choiceBoxes[i].right = (short)(HiddenCatch.instance.game.dialog.textBox.right - 2);
                    if (i == 0) {
                        HiddenCatch.instance.game.dialog.choiceBoxes[0].top = (short)(HiddenCatch.instance.game.dialog.textBox.bottom + 6);
                        HiddenCatch.instance.game.dialog.choiceBoxes[0].bottom = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[0].top + rowH);
                    } else {
                        HiddenCatch.instance.game.dialog.choiceBoxes[1].top = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[0].bottom + 2);
                        HiddenCatch.instance.game.dialog.choiceBoxes[1].bottom = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[1].top + rowH);
                    }
                }
                totalH = HiddenCatch.instance.game.dialog.choiceBoxes[1].bottom;
                break;
                
            // Progress bar as wide as the text box and half a font row tall.
            case 4: 
                HiddenCatch.instance.game.dialog.progressBox.left   = HiddenCatch.instance.game.dialog.textBox.left;
                HiddenCatch.instance.game.dialog.progressBox.right  = HiddenCatch.instance.game.dialog.textBox.right;
                HiddenCatch.instance.game.dialog.progressBox.top    = (short)(HiddenCatch.instance.game.dialog.textBox.bottom + 6);
                HiddenCatch.instance.game.dialog.progressBox.bottom = (short)(HiddenCatch.instance.game.dialog.progressBox.top + (rowH / 2));
                totalH = HiddenCatch.instance.game.dialog.progressBox.bottom;
                break;
        }

        // Adds a 5-pixel bottom margin, then re-centres the box vertically. With a 16-pixel font
        // and two text rows in mode 1: title 5..25, text 27..59, OK button 65..81, totalH 81 + 5 =
        // 86, so a 320-pixel viewport gives top (320 - 86) / 2 = 117 and bottom 203.
        totalH += 5;
        HiddenCatch.instance.game.dialog.box.top    = (short)((HiddenCatch.instance.game.viewport.height - totalH) / 2);
        HiddenCatch.instance.game.dialog.box.bottom = (short)(HiddenCatch.instance.game.dialog.box.top + totalH);
    }

    /**
     * Paints nothing unless the dialog is enabled and showing. It also advances the blink phase
     * and, in mode 4, the progress bar, so both move at the rate draw is called.
     */
    public static void draw() {
        if (!HiddenCatch.instance.game.dialog.enabled) return;
        if (!HiddenCatch.instance.game.dialog.showing) return;

        // Flips the blink phase once at least 500 ms have passed since the last flip; because the
        // check only happens per draw, each phase lasts at least 500 ms.
        if (System.currentTimeMillis() - HiddenCatch.instance.game.dialog.blinkTime >= 500) {
            HiddenCatch.instance.game.dialog.blinkTime = System.currentTimeMillis();
            HiddenCatch.instance.game.dialog.blinkOn = !HiddenCatch.instance.game.dialog.blinkOn;
        }

        // Scratch rectangle reused for each area after converting box-relative coordinates to
        // screen coordinates.
        Rect r = new Rect();
        short boxX = HiddenCatch.instance.game.dialog.box.left;
        short boxY = HiddenCatch.instance.game.dialog.box.top;
        short boxW = (short)HiddenCatch.instance.game.dialog.box.width();
        short boxH = (short)HiddenCatch.instance.game.dialog.box.height();
        
        HiddenCatch.instance.game.painter.fillRect(boxX, boxY, boxW, boxH, ScreenPainter.packRgb(85, 253, 217));

        // Two 3-pixel bands outside each edge, the packRgb(8, 93, 74) band nearest the box; they
        // span only the box's width or height, so the outer corners are left unpainted.
        HiddenCatch.instance.game.painter.fillRect(boxX, boxY - 3, boxW, 3, ScreenPainter.packRgb(8, 93, 74));
        HiddenCatch.instance.game.painter.fillRect(boxX, boxY - 6, boxW, 3, 0x100FEFF);
        HiddenCatch.instance.game.painter.fillRect(boxX - 3, boxY, 3, boxH, ScreenPainter.packRgb(8, 93, 74));
        HiddenCatch.instance.game.painter.fillRect(boxX - 6, boxY, 3, boxH, 0x100FEFF);
        HiddenCatch.instance.game.painter.fillRect(boxX + boxW, boxY, 3, boxH, ScreenPainter.packRgb(8, 93, 74));
        HiddenCatch.instance.game.painter.fillRect(boxX + boxW + 3, boxY, 3, boxH, 0x100FEFF);
        HiddenCatch.instance.game.painter.fillRect(boxX, boxY + boxH, boxW, 3, ScreenPainter.packRgb(8, 93, 74));
        HiddenCatch.instance.game.painter.fillRect(boxX, boxY + boxH + 3, boxW, 3, 0x100FEFF);

        // Content area is inset 2 pixels on each side, and all box-relative rectangles below are
        // offset from this base.
        short baseX = (short)(boxX + 2);
        short baseY = (short)(boxY + 2);
        short w2 = (short)(boxW -  4);
        short h2 = (short)(boxH - 4);
        
        // Corner pieces from popupImage placed at the four corners of the inset area.
        HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.popupImage, baseX, baseY, 0, 4, 40);
        HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.popupImage, baseX + w2, baseY, 1, 4, 36);
        HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.popupImage, baseX, baseY + h2, 2, 4, 24);
        HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.popupImage, baseX + w2, baseY + h2, 3, 4, 20);

        // Title is drawn at the centre of titleBox.
        short titleX = (short)(baseX + HiddenCatch.instance.game.dialog.titleBox.left + HiddenCatch.instance.game.dialog.titleBox.width() / 2);
        short titleY = (short)(baseY + HiddenCatch.instance.game.dialog.titleBox.top + HiddenCatch.instance.game.dialog.titleBox.height() / 2);
        HiddenCatch.instance.game.painter.drawOutlinedText(titleX, titleY, 3, HiddenCatch.instance.game.dialog.title, 0x0, 0x100FEFF);

        r.left   = (short)(HiddenCatch.instance.game.dialog.textBox.left   + baseX);
        r.right  = (short)(HiddenCatch.instance.game.dialog.textBox.right  + baseX);
        r.top    = (short)(HiddenCatch.instance.game.dialog.textBox.top    + baseY);
        r.bottom = (short)(HiddenCatch.instance.game.dialog.textBox.bottom + baseY);
        HiddenCatch.instance.game.painter.setColor(0x0);
        ScreenPainter painter = HiddenCatch.instance.game.painter;
        String text = HiddenCatch.instance.game.dialog.description;
        // Wrap the description inside the text box, one font row per line
        if (!"".equals(text) && r.height() >= ScreenPainter.getFontHeight()) {
            // Lines are wrapped 10 pixels narrower than the text box.
            int maxWidth = r.width() - 10;
            // Counts down one font row per drawn line; once less than a row remains the loop ends
            // and any remaining text is not drawn.
            int remaining = r.height();
            short lineX = r.left;
            int lineY = r.top;
            int start = 0;
            int length = 1;
            // Trace for "ab\ncd": segments "a" and "ab" fit and extend, "ab\n" ends in a newline
            // and is drawn, the next line starts at index 3, "c" extends, and at start 3 with
            // length 2 the end is reached so "cd" is drawn and the loop stops.
            while (remaining >= ScreenPainter.getFontHeight()) {
                // After each drawn line start is still below the text length, so with length reset
                // to 1 this branch is reached exactly when the segment touches the end of the
                // text.
                if (start + length >= text.length()) {
                    painter.drawTrimmedText(lineX, lineY, 20, text, start, length);
                    break;
                }
                // Extends the segment by one character while its trimmed width fits and it does
                // not end in a newline; the segment drawn below is the first one that no longer
                // fits or that ends in a newline.
                if (HiddenCatch.instance.game.viewport.canvas.getGraphics().getFont()
                        .stringWidth(text.substring(start, start + length).trim()) <= maxWidth
                        && text.charAt(start + length - 1) != '\n') {
                    length++;
                    continue;
                }
                // The next line begins right after the drawn segment, one font row lower.
                painter.drawTrimmedText(lineX, lineY, 20, text, start, length);
                start += length;
                remaining -= ScreenPainter.getFontHeight();
                lineY += ScreenPainter.getFontHeight();
                length = 1;
            }
        }

        switch (HiddenCatch.instance.game.dialog.mode) {
            case 1: 
                r.left = (short)(HiddenCatch.instance.game.dialog.okButtonBox.left + baseX);
                r.right = (short)(HiddenCatch.instance.game.dialog.okButtonBox.right+ baseX);
                r.top = (short)(HiddenCatch.instance.game.dialog.okButtonBox.top +baseY);
                r.bottom = (short)(HiddenCatch.instance.game.dialog.okButtonBox.bottom +baseY);
                
                HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.buttonImage,
                                        r.left + r.width() / 2, r.top + r.height() / 2, 4, 5, 3);
                                        
                // The select overlay switches between two tiles with the blink phase.
                if (HiddenCatch.instance.game.dialog.blinkOn) {
                    HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.selectImage,
                                            r.left + r.width() / 2, r.top + r.height() / 2, 0, 2, 3);
                } else {
                    HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.selectImage,
                                            r.left + r.width() / 2, r.top + r.height() / 2, 1, 2, 3);
                }
                break;
                
            case 2:
                short i;
                for(i = 0; i < 2; i++) {
                    r.left = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].left + baseX);
                    r.right = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].right +baseX);
                    r.top = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].top +baseY);
                    r.bottom = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].bottom +baseY);
                    HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.buttonImage,
                                            r.left + r.width() / 2, r.top + r.height() / 2 + 1, i, 5, 3);
                    // Only mode 2 clamps the cursor to at most 1, and it does so inside the loop
                    // before comparing with i.
                    if (HiddenCatch.instance.game.dialog.cursor.curPos > 1) {
                        HiddenCatch.instance.game.dialog.cursor.curPos = 1;
                    }
                    if (i == HiddenCatch.instance.game.dialog.cursor.curPos) {
                        if (HiddenCatch.instance.game.dialog.blinkOn) {
                            HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.selectImage,
                                                    r.left + r.width() / 2, r.top + r.height() / 2 + 1, 0, 2, 3);
                        } else {
                            HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.selectImage,
                                                    r.left + r.width() / 2, r.top + r.height() / 2 + 1, 1, 2, 3);
                        }
                    }
                }
                break;
                
            // Same as mode 2 except that the button tiles are i + 2 instead of i and the cursor is
            // not clamped.
            case 5:
                for (i = 0; i < 2; i++) {
                    r.left   = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].left   + baseX);
                    r.right  = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].right  + baseX);
                    r.top    = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].top    + baseY);
                    r.bottom = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].bottom + baseY);

                    HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.buttonImage,
                                            r.left + r.width() / 2, r.top + r.height() / 2 + 1, i + 2, 5, 3);

                    if (i == HiddenCatch.instance.game.dialog.cursor.curPos) {
                        if (HiddenCatch.instance.game.dialog.blinkOn) {
                            HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.selectImage,
                                                    r.left + r.width() / 2, r.top + r.height() / 2 + 1, 0, 2, 3);
                        } else {
                            HiddenCatch.instance.game.painter.drawTile(HiddenCatch.instance.game.dialog.selectImage,
                                                    r.left + r.width() / 2, r.top + r.height() / 2 + 1, 1, 2, 3);
                        }
                    }
                }
                break;
                
            // Text-row choices: the cursor row gets a filled highlight, and its outline is drawn
            // only in the blink-on phase, so it flashes.
            case 3: 
                HiddenCatch.instance.game.painter.setColor(0x100FEFF);
                for (i = 0; i < 2; i++) {
                    r.left   = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].left   + baseX);
                    r.right  = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].right  + baseX);
                    r.top    = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].top    + baseY);
                    r.bottom = (short)(HiddenCatch.instance.game.dialog.choiceBoxes[i].bottom + baseY);

                    if (i == HiddenCatch.instance.game.dialog.cursor.curPos) {
                        HiddenCatch.instance.game.painter.fillRect(r.left, r.top, r.width(), r.height(), 
                                ScreenPainter.packRgb(120, 50, 200));
                        if (HiddenCatch.instance.game.dialog.blinkOn) {
                            HiddenCatch.instance.game.painter.drawRect(r.left - 1, r.top - 1, r.width() + 1, r.height() + 1, 
                                    ScreenPainter.packRgb(255, 255, 100));
                        }
                    }

                    // Labels come from show; for mode 3 they are buttonLabels entries 0 and 1.
                    HiddenCatch.instance.game.painter.drawText(r.left, r.top + r.height() / 2, 6, 
                                            HiddenCatch.instance.game.dialog.labels[i]);
                }
                break;
                
            case 4:
                r.left   = (short)(HiddenCatch.instance.game.dialog.progressBox.left   + baseX);
                r.right  = (short)(HiddenCatch.instance.game.dialog.progressBox.right  + baseX);
                r.top    = (short)(HiddenCatch.instance.game.dialog.progressBox.top    + baseY);
                r.bottom = (short)(HiddenCatch.instance.game.dialog.progressBox.bottom + baseY);
                
                // Grows by a tenth of the viewport width on every draw and wraps to 0 at the bar
                // width: with width 240 and a 158-pixel bar it steps 24, 48, ... 144, then 168 >=
                // 158 resets it to 0.
                HiddenCatch.instance.game.dialog.progress += HiddenCatch.instance.game.viewport.width / 10;
                if (HiddenCatch.instance.game.dialog.progress >= r.width())
                    HiddenCatch.instance.game.dialog.progress = 0;
                
                HiddenCatch.instance.game.painter.fillRect(r.left, r.top, 
                                        HiddenCatch.instance.game.dialog.progress, r.height(), 
                                        ScreenPainter.packRgb(102, 82, 255));
                break;
        }
    }

    /**
     * Handles pointer input first and then keys in the same call. Each confirmed choice clears
     * showing before the action runs, so if the action calls show, the new dialog stays up.
     */
    public static void update() {
        if (!HiddenCatch.instance.game.dialog.enabled) return;
        if (!HiddenCatch.instance.game.dialog.showing) return;

        Rect r = new Rect();
        short boxX = HiddenCatch.instance.game.dialog.box.left;
        short boxY = HiddenCatch.instance.game.dialog.box.top;

        switch (HiddenCatch.instance.game.dialog.mode) {
            case 1: 
                r.left = (short)(boxX + HiddenCatch.instance.game.dialog.okButtonBox.left);
                r.right = (short)(r.left + HiddenCatch.instance.game.dialog.okButtonBox.width());
                r.top = (short)(boxY + HiddenCatch.instance.game.dialog.okButtonBox.top);
                r.bottom = (short)(r.top + HiddenCatch.instance.game.dialog.okButtonBox.height());
                
                // Releasing the pointer inside the OK button confirms; pressing alone does nothing
                // in mode 1.
                if (HiddenCatch.instance.game.input.pointerReleasedIn(r)) {
                    HiddenCatch.instance.game.dialog.showing = false;
                    if (HiddenCatch.instance.game.dialog.yesAction > 0)
                        HiddenCatch.instance.game.dialog.runYesAction(); 
                }
                break;
                
            case 2: case 3: case 5:
                short i;
                // A press inside a choice moves the cursor to it; a release confirms only over the
                // choice that holds the cursor, so pressing on choice 0 and releasing on choice 1
                // leaves the dialog open.
                for (i = 0; i < 2; i++) {
                    r.left = (short)(boxX + HiddenCatch.instance.game.dialog.choiceBoxes[i].left);
                    r.right = (short)(r.left + HiddenCatch.instance.game.dialog.choiceBoxes[i].width());
                    r.top = (short)(boxY + HiddenCatch.instance.game.dialog.choiceBoxes[i].top);
                    r.bottom = (short)(r.top + HiddenCatch.instance.game.dialog.choiceBoxes[i].height());
                    
                    if (HiddenCatch.instance.game.input.pointerPressedIn(r)) {
                        HiddenCatch.instance.game.dialog.cursor.curPos = (byte)i;
                    }
                    
                    // Confirming choice 0 runs yesAction and choice 1 runs noAction, each only
                    // when greater than zero.
                    if (HiddenCatch.instance.game.input.pointerReleasedIn(r) && 
                        i == HiddenCatch.instance.game.dialog.cursor.curPos) {
                        
                        HiddenCatch.instance.game.dialog.showing = false;
                        if (i == 0) {
                            if (HiddenCatch.instance.game.dialog.yesAction > 0)
                                HiddenCatch.instance.game.dialog.runYesAction(); 
                        } else {
                            if (HiddenCatch.instance.game.dialog.noAction > 0)
                                HiddenCatch.instance.game.dialog.runNoAction();
                        }
                        // Leaves the loop once a choice has been confirmed.
                        break;
                    }
                }
                break;
        }

        // Keys are checked against negative key codes and Canvas digit keys; mode 1 confirms with
        // either -5 or -8.
        switch (HiddenCatch.instance.game.dialog.mode) {
            case 1: 
                if (HiddenCatch.instance.game.input.isKeyPressed((short)-5) ||
                    HiddenCatch.instance.game.input.isKeyPressed((short)-8)) {
                    HiddenCatch.instance.game.dialog.showing = false;
                    if (HiddenCatch.instance.game.dialog.yesAction > 0)
                        HiddenCatch.instance.game.dialog.runYesAction(); 
                }
                break;
                
            case 2: case 3: case 5:  
                // The else-if chain allows one cursor move per call, with -3, -4, -1, -2 checked
                // in that order; held keys keep moving through isKeyRepeated.
                if (HiddenCatch.instance.game.input.isKeyPressed((short)-3) ||
                    HiddenCatch.instance.game.input.isKeyRepeated((short)-3)) {
                    HiddenCatch.instance.game.dialog.cursor.move(-3); 
                } else if (HiddenCatch.instance.game.input.isKeyPressed((short)-4) ||
                           HiddenCatch.instance.game.input.isKeyRepeated((short)-4)) {
                    HiddenCatch.instance.game.dialog.cursor.move(-4); 
                } else if (HiddenCatch.instance.game.input.isKeyPressed((short)-1) ||
                           HiddenCatch.instance.game.input.isKeyRepeated((short)-1)) {
                    HiddenCatch.instance.game.dialog.cursor.move(-1); 
                } else if (HiddenCatch.instance.game.input.isKeyPressed((short)-2) ||
                           HiddenCatch.instance.game.input.isKeyRepeated((short)-2)) { 
                    HiddenCatch.instance.game.dialog.cursor.move(-2); 
                } else if (HiddenCatch.instance.game.input.isKeyPressed((short)-5)) {
                    HiddenCatch.instance.game.dialog.showing = false;
                    if (HiddenCatch.instance.game.dialog.cursor.curPos == 0) {
                        if (HiddenCatch.instance.game.dialog.yesAction > 0)
                            HiddenCatch.instance.game.dialog.runYesAction(); 
                    } else {
                        if (HiddenCatch.instance.game.dialog.noAction > 0)
                            HiddenCatch.instance.game.dialog.runNoAction();
                    }
                } else {
                    // Digit shortcuts skip the cursor: KEY_NUM1 chooses yes, KEY_NUM2 or -8
                    // chooses no; these are two independent ifs, not an else chain.
                    if (HiddenCatch.instance.game.input.isKeyPressed((short) Canvas.KEY_NUM1)) {
                        HiddenCatch.instance.game.dialog.showing = false;
                        if (HiddenCatch.instance.game.dialog.yesAction > 0)
                            HiddenCatch.instance.game.dialog.runYesAction(); 
                    }
                    
                    if (HiddenCatch.instance.game.input.isKeyPressed((short) Canvas.KEY_NUM2) || 
                        HiddenCatch.instance.game.input.isKeyPressed((short)-8)) {
                          
                        HiddenCatch.instance.game.dialog.showing = false;
                        if (HiddenCatch.instance.game.dialog.noAction > 0)
                            HiddenCatch.instance.game.dialog.runNoAction();
                    }
                }
                break;
                
            // Mode 4 reads no input, so update never clears showing for it.
            case 4:  break;
        }
    }
}
