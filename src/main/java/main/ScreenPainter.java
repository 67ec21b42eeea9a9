/*
 * Draws images, tile strips, sprite cells, text and digit strips onto a Graphics target.
 * setGraphics must be called before any method that uses the graphics field, and all later drawing
 * then goes into that image. drawTile's clip reset, getFontHeight and drawRegion read sizes or
 * graphics from the game viewport instead of that field. Colour-taking helpers set the colour on
 * the shared Graphics first, so later unset-colour drawing inherits it.
 */
package main;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScreenPainter {

    Graphics graphics;
    Image buttonOk;
    Image buttonMenu;
    Image buttonReturn;
    byte[] sines = new byte[36];

    ScreenPainter() {
        // If one image fails to load, it and any image after it stay null, and only a console
        // message records the failure.
        try {
            buttonOk = Image.createImage("/240/button/ok.png");
            buttonMenu = Image.createImage("/240/button/menu.png");
            buttonReturn = Image.createImage("/240/button/return.png");
        } catch (Exception e) {
            System.out.println(new StringBuffer("ScreenManager.LoadGameImages - ").append(e).toString());
        }

    }

    final void drawImage(Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x, y, anchor);
    }

    final void drawTile(Image image, int x, int y, int tile, int noTiles, int flags) {
        // Treats the image as a single row of equal tiles; with width 100 and noTiles 10, tile 3
        // is drawn at x - 30, so only its 10-pixel slice shows through the clip.
        int tileWidth = image.getWidth() / noTiles;
        int tileHeight = image.getHeight();
        if ((flags & Graphics.HCENTER) != 0) {
            x -= tileWidth / 2;
        } else if ((flags & Graphics.RIGHT) != 0) {
            x -= tileWidth;
        }

        if ((flags & Graphics.VCENTER) != 0) {
            y -= tileHeight / 2;
        } else if ((flags & Graphics.BOTTOM) != 0) {
            y -= tileHeight;
        }

        // Clamping after anchoring means a tile near the top or left edge is shifted inside the
        // screen rather than cut off.
        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        graphics.setClip(x, y, tileWidth, tileHeight);
        graphics.drawImage(image, x - tile * tileWidth, y, 0);
        // Restores the clip to the full viewport so later drawing is not confined to this tile.
        graphics.setClip(0, 0, HiddenCatch.instance.game.viewport.width, HiddenCatch.instance.game.viewport.height);
    }

    final void drawSprite(Image image, int x, int y, int frameSequence, int noCellsOnX, int noCellsOnY, int flags) {
        int xModifier = 0;
        int yModifier = 0;
        int cellWidth = image.getWidth() / noCellsOnX;
        int cellHeight = image.getHeight() / noCellsOnY;
        // The Sprite's reference pixel defaults to its top-left corner, so subtracting the
        // modifiers turns x and y into the requested anchor point.
        Sprite sprite = new Sprite(image, cellWidth, cellHeight);
        if ((flags & Graphics.HCENTER) != 0) {
            xModifier = cellWidth / 2;
        } else if ((flags & Graphics.RIGHT) != 0) {
            xModifier = cellWidth;
        }

        if ((flags & Graphics.VCENTER) != 0) {
            yModifier = cellHeight / 2;
        } else if ((flags & Graphics.BOTTOM) != 0) {
            yModifier = cellHeight;
        }

        sprite.setRefPixelPosition(x - xModifier, y - yModifier);
        sprite.setFrame(frameSequence);
        sprite.paint(graphics);
    }

    static int packRgb(int r, int g, int b) {
        // Only b is masked to 8 bits; for example, packRgb(255, 128, 0) gives 0xFF8000.
        return r << 16 | g << 8 | b & 255;
    }

    final void fillRect(int x, int y, int width, int height, int color) {
        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);
    }

    final void setColor(int color) {
        graphics.setColor(color);
    }

    final void drawText(int x, int y, int flags, String text) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Text cannot be anchored at VCENTER; use BASELINE instead
        if ((flags & Graphics.VCENTER) != 0) {
            // Clears the VCENTER bit (value 2) and adds BASELINE, because drawString does not
            // accept VCENTER.
            flags = flags & 0xffffffd | Graphics.BASELINE;
        }

        graphics.drawString(text, x, y, flags);
    }

    final void drawTrimmedText(int x, int y, int flags, String text, int startCharIndex, int count) {
        // For example, text "  ab  cd", start 0 and count 5 draws "ab".
        drawText(x, y, flags, text.substring(startCharIndex, startCharIndex + count).trim());
    }

    final void drawColoredText(int x, int y, int flags, String text, int color) {
        setColor(color);
        drawText(x, y, flags, text);
    }

    final void drawOutlinedText(int x, int y, int flags, String text, int color1, int color2) {
        // Four one-pixel offset copies in color1 form the outline, and the centre copy in color2
        // is drawn last so it sits on top.
        drawColoredText(x - 1, y, flags, text, color1);
        drawColoredText(x, y - 1, flags, text, color1);
        drawColoredText(x + 1, y, flags, text, color1);
        drawColoredText(x, y + 1, flags, text, color1);
        drawColoredText(x, y, flags, text, color2);
    }

    static int getFontHeight() {
        return HiddenCatch.instance.game.viewport.canvas.getGraphics().getFont().getHeight();
    }

    final void drawNumber(Image image, int x, int y, int flags, int number) {
        if (number < 0) {
            return;
        }
        // Digits are stored least significant first; fifteen slots cover the ten digits of the
        // largest int.
        int[] digits = new int[15];
        int digitCounter = 0;

        do {
            digits[digitCounter] = number % 10;
            ++digitCounter;
        } while ((number /= 10) > 0);

        // The image holds ten digit glyphs side by side, and the glyph index equals the digit
        // value.
        int partX = image.getWidth() / 10;

        for (int digitX = 0; digitX < digitCounter; ++digitX) {
            int currentX;
            int digit;
            // Right-aligned numbers are laid out leftward from x, starting with the units digit.
            // Otherwise 407 draws 4, 0 and 7 at x, x + partX and x + 2 * partX.
            if ((flags & Graphics.RIGHT) != 0) {
                currentX = x - digitX * partX;
                digit = digits[digitX];
            } else {
                currentX = x + digitX * partX;
                digit = digits[digitCounter - (digitX + 1)];
            }

            drawTile(image, currentX, y, digit, 10, flags);
        }
    }

    final void drawRect(int x, int y, int width, int height, int color) {
        graphics.setColor(color);
        graphics.drawRect(x, y, width, height);
    }

    final void drawLine(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(color);
        graphics.drawLine(x1, y1, x2, y2);
    }

    static int getImageWidth(Image image) {
        int width = 0;

        try {
            width = image.getWidth();
        } catch (Exception e) {
            // A null or failing image yields width 0.
            System.out.println("getWidth -------wrong-------");
        }

        return width;
    }

    static void drawRegion(Image image, int x, int y, int frame, int columns, int rows) {
        int srcY = 0;
        int srcX = 0;
        if (columns != 1) {
            // A frame index selects a cell along one strip; with width 120 and 4 columns, frame 2
            // starts at srcX 60.
            srcX = image.getWidth() / columns * frame;
        }

        if (rows != 1) {
            srcY = image.getHeight() / rows * frame;
        }

        int frameWidth = image.getWidth() / columns;
        int frameHeight = image.getHeight() / rows;
        HiddenCatch.instance.game.viewport.canvas.getGraphics().drawRegion(image, srcX, srcY, frameWidth, frameHeight, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }

    final void setGraphics(Image image) {
        this.graphics = image.getGraphics();
    }
}
