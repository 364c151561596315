package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a ChatSession's lines in 16-pixel rows inside a framed white box, with a small thumb on
 * the right edge. scrollY is a pixel offset that is kept at 0 or below. Its lower limit is height
 * - (lines + 1) * 16, so the last line can scroll into view. Key presses move it one row, key
 * repeats move it by the amount given, and every change recomputes the thumb.
 */
public final class ChatWindow extends BaseItem {
    public ChatSession chatSession = null;
    private String currentLine = "";
    private int scrollY = 0;
    private int thumbPosition = 0;

    public ChatWindow(ChatSession session, int x, int y, int width, int height) {
        this.visible = false;
        this.x = 0;
        this.y = 20;
        this.width = width;
        this.height = height;
    }

    public final void updateScroll() {
        if (this.chatSession != null) {
            // Jumps to the newest text. For example, height 160 with 20 lines gives 160 - 336 =
            // -176, and when the text fits the result is clamped to 0.
            this.scrollY = this.height - ((this.chatSession.lines + 1) * 16);
            if (this.scrollY > 0) {
                this.scrollY = 0;
            }
            recalcThumb();
        }
    }

    public final void reset() {
    }

    public final void paint(Graphics g) {
        int firstLine;
        int lastLine;
        g.setClip(this.x, this.y, this.width, this.height);
        g.setColor(16777215);
        g.fillRect(this.x, this.y, this.width, this.height);
        MainCanvas.drawFrame(g, MainCanvas.lightShades[0], this.x + 1, this.y + 1, this.width - 3, this.height - 2);
        MainCanvas.drawFrame(g, MainCanvas.lightShades[30], this.x, this.y, this.width - 1, this.height);
        if (this.chatSession == null) {
            return;
        }
        // Rows are drawn from whole lines, so any part of scrollY below a multiple of 16 does not
        // shift the drawing.
        int firstLine2 = (-this.scrollY) / 16;
        if (firstLine2 >= 0) {
            firstLine = firstLine2;
        } else {
            firstLine = 0;
        }
        // One extra row is drawn past the visible height, capped at the session's line count.
        int lastLine2 = firstLine + (this.height / 16) + 1;
        if (lastLine2 > this.chatSession.lines) {
            lastLine = this.chatSession.lines;
        } else {
            lastLine = lastLine2;
        }
        for (int i = firstLine; i < lastLine; i++) {
            TextUtil.setPlainFont();
            // The shift by 4 multiplies by the 16-pixel row height.
            int yy = (i - firstLine) << 4;
            this.currentLine = (String) this.chatSession.messages.get(i);
            // The first character of a line selects its background colour
            if (this.currentLine.charAt(0) == 'a') {
                g.setColor(MainCanvas.lightShades[30]);
            } else if (this.currentLine.charAt(0) == 'b') {
                g.setColor(16777215);
            } else if (this.currentLine.charAt(0) == 'd') {
                g.setColor(10615713);
            } else if (this.currentLine.charAt(0) == 'c') {
                TextUtil.setBoldFont();
                g.setColor(MainCanvas.darkShades[20]);
            } else if (this.currentLine.charAt(0) == 'e') {
                g.setColor(65280);
            }
            // The row background is filled one pixel above the text, and the colour character is
            // then cut off before drawing.
            g.fillRect(this.x + 4, (this.y + 3) + yy - 1, this.width - 8, 16);
            TextUtil.drawMarkup(g, this.currentLine.substring(1, this.currentLine.length()), this.x + 4, this.y + 3 + yy, 0);
        }
        g.setColor(16711680);
        // The thumb moves from y + 2 at the top towards height - 8 lower when fully scrolled down.
        MainCanvas.drawPanelUp(g, (this.x + this.width) - 4, this.y + this.thumbPosition + 2, 6, 6);
        g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
    }

    public final String getTypeName() {
        return "chatWindow";
    }

    public final void handleKey(int key) {
        // Key 12 scrolls towards older lines and stops at the top. Key 13 scrolls towards newer
        // lines only when the text is taller than the window.
        if (key == 12) {
            this.scrollY += 16;
            if (this.scrollY > 0) {
                this.scrollY = 0;
            }
        } else if (key == 13 && this.height - ((this.chatSession.lines + 1) * 16) < 0) {
            this.scrollY -= 16;
            if (this.scrollY < 0 && this.scrollY < this.height - ((this.chatSession.lines + 1) * 16)) {
                this.scrollY = this.height - ((this.chatSession.lines + 1) * 16);
            }
        }
        recalcThumb();
    }

    public final void onKeyPress(int key) {
        handleKey(key);
    }

    public final void onPointerPressed(int i, int i2) {
    }

    public final void onPointerReleased(int i, int i2) {
    }

    private void recalcThumb() {
        if (this.chatSession != null) {
            // For example, with range -176 and height 160, scrollY -176 puts the thumb at 152, and
            // scrollY 0 puts it at 0.
            int range = this.height - ((this.chatSession.lines + 1) * 16);
            // When the text exactly fits there is nothing to scroll
            this.thumbPosition = range != 0 ? (this.scrollY * (this.height - 8)) / range : 0;
        }
    }

    public final void onKeyRepeat(int key) {
        // The value is added to scrollY as pixels and then clamped to the same range used by
        // handleKey.
        this.scrollY += key;
        if (this.scrollY > 0) {
            this.scrollY = 0;
        }
        if (this.scrollY < 0 && this.scrollY < this.height - ((this.chatSession.lines + 1) * 16)) {
            this.scrollY = this.height - ((this.chatSession.lines + 1) * 16);
        }
        recalcThumb();
    }
}
