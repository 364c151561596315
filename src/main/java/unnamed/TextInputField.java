/*
 * Implements a single-line text entry box driven by a phone keypad, with multi-tap letter entry, a
 * digit-only mode and a masked password mode. handleKey edits text and the cursor, and update(),
 * called once per frame, counts down the multi-tap window and commits the pending character when
 * it expires. paint() draws either the raw text or its asterisk copy, shifted by scrollOffset so
 * the caret stays in view. Pressing the select key or tapping the box hands the text to the
 * full-screen editor held by MainCanvas. While focused, the field takes over its owner's right
 * soft key.
 */
package unnamed;

import com.zendator.newola.main.Action;
import com.zendator.newola.main.OlaMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public final class TextInputField extends BaseItem {
    /**
     * Frames during which another press of the same key keeps cycling the last character instead
     * of inserting a new one. It is 20 in letter modes and 1 in digit mode, so digits commit after
     * one update.
     */
    private int holdDelay = 20;
    /**
     * Indexed by fieldType and passed as the last argument to MainCanvas.showNotice when the full
     * editor opens.
     */
    private static final int[] editorConstraints = new int[]{TextField.ANY, TextField.NUMERIC, TextField.PASSWORD};
    /**
     * Indexed by digit key; each string is the sequence that repeated presses step through. For
     * example, key 7 gives P, Q, R, S, 7 and then wraps back to P.
     */
    private String[] upperKeyMap = new String[]{" 0", ".,?!\"1-()@/:*+<=>;_$%&", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"};
    private String[] lowerKeyMap;
    private String[] digitKeyMap;
    private String[] activeKeyMap;
    /**
     * One of "abc", "Abc", "ABC" or "123". It is the label drawn in the mode toast and is compared
     * by equals() to pick the next mode.
     */
    private String inputMode;
    /**
     * Frames left for the mode toast; paint() decrements it once per call.
     */
    private int toastTicks;
    /**
     * The real content. maskedText is the asterisk copy used for password fields, and shownText is
     * whichever of the two is currently measured and drawn.
     */
    private String text;
    private String maskedText;
    private String shownText;
    private int cursorPos;
    private int frameCounter;
    private int maxChars;
    /**
     * Horizontal pixel shift applied to the drawn text; updateScroll keeps it at zero or below.
     */
    private int scrollOffset;
    /**
     * The digit key whose character is still open for cycling. -1983 matches no key code and so
     * means nothing is open.
     */
    private int lastKey;
    /**
     * Nonzero while the last typed character is still open: it keeps the caret solid, shows that
     * character unmasked, and makes the next press of a cursor key only commit it.
     */
    private int keyPendingTicks;
    private int keyCycleIndex;
    /**
     * Frames for which the caret stays solid after a cursor move before blinking resumes.
     */
    private int blinkGrace;
    // 0: text, 1: numeric, 2: password
    private int fieldType;
    public boolean highlighted;
    private String label;
    private String defaultText;
    public Action backAction;
    public Action forwardAction;
    public Action confirmAction;
    private MenuItem inputSoftkey;
    private MenuItem savedSoftkey;
    private boolean pressedInside;
    private int repeatCount;
    /**
     * Used only in "Abc" mode, so that exactly one new key press gets a capital before the field
     * falls back to lower case.
     */
    private boolean firstUpperKey;


    public TextInputField() {
        this.toastTicks = 0;
        this.lowerKeyMap = new String[]{" 0", ".,?!\"1-()@/:*+<=>;_$%&", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
        this.digitKeyMap = new String[]{"0+", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        this.activeKeyMap = this.lowerKeyMap;
        this.inputMode = "abc";
        this.text = "";
        this.maskedText = "";
        this.shownText = "";
        this.cursorPos = 0;
        this.frameCounter = 0;
        this.maxChars = 255;
        this.scrollOffset = 0;
        this.lastKey = -1983;
        this.keyPendingTicks = 0;
        this.keyCycleIndex = 0;
        this.blinkGrace = 10;
        this.fieldType = 0;
        this.highlighted = true;
        this.label = "";
        this.defaultText = "";
        this.backAction = null;
        this.forwardAction = null;
        this.confirmAction = null;
        this.pressedInside = false;
        this.repeatCount = 0;
        this.firstUpperKey = true;
        // This soft key replaces the owner's right soft key while the field has focus; see
        // setFocused.
        this.inputSoftkey = new MenuItem("Xóa", new BackspaceCommand(this));
        this.text = "";
    }

    public TextInputField(String label, String defaultText, int x, int y, int w, int fieldType) {
        this.toastTicks = 0;
        this.lowerKeyMap = new String[]{" 0", ".,?!\"1-()@/:*+<=>;_$%&", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
        this.digitKeyMap = new String[]{"0+", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        this.activeKeyMap = this.lowerKeyMap;
        this.inputMode = "abc";
        this.text = "";
        this.maskedText = "";
        this.shownText = "";
        this.cursorPos = 0;
        this.frameCounter = 0;
        this.maxChars = 255;
        this.scrollOffset = 0;
        this.lastKey = -1983;
        this.keyPendingTicks = 0;
        this.keyCycleIndex = 0;
        this.blinkGrace = 10;
        this.fieldType = 0;
        this.highlighted = true;
        this.label = "";
        this.defaultText = "";
        this.backAction = null;
        this.forwardAction = null;
        this.confirmAction = null;
        this.pressedInside = false;
        this.repeatCount = 0;
        this.firstUpperKey = true;
        this.label = label;
        this.text = defaultText;
        // The cursor starts after the default text, ready for appending.
        this.cursorPos = defaultText.length();
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = 20;
        this.fieldType = fieldType;
        // Numeric fields begin in "123" mode with a one-frame window, so each digit commits
        // immediately.
        if (this.fieldType != 1) {
            this.inputMode = "abc";
            this.holdDelay = 20;
        } else {
            this.inputMode = "123";
            this.holdDelay = 1;
        }

        // Password fields need a mask of equal length straight away, because paint() draws
        // maskedText rather than text.
        if (fieldType == 2 && defaultText != null) {
            this.maskedText = "";

            for(int i = 0; i < defaultText.length(); ++i) {
                this.maskedText = this.maskedText + "*";
            }
        }

        this.inputSoftkey = new MenuItem("Xóa", new BackspaceCommand(this));
    }


    /**
     * Deletes the character before the cursor and moves the cursor back one place. For example,
     * "abc" with the cursor at 2 becomes "ac" with the cursor at 1. It does nothing when the
     * cursor is at the start.
     */
    public final void reset() {
        if (this.cursorPos > 0 && this.text.length() > 0) {
            this.text = this.text.substring(0, this.cursorPos - 1) + this.text.substring(this.cursorPos, this.text.length());
            --this.cursorPos;
            this.updateScroll();
            this.syncMaskedText();
        }

    }

    /**
     * Recomputes scrollOffset so that the caret stays inside the box. For example, with width 100,
     * offset 0 and 120 px of text before the cursor, 0+120 >= 98, so the offset becomes 100-120-8
     * = -28 and the caret lands at x+95.
     */
    public final void updateScroll() {
        if (this.fieldType == 2) {
            this.shownText = this.maskedText;
        } else {
            this.shownText = this.text;
        }

        // After the text shrinks, this pulls the text back right so no blank gap is left at the
        // end of an already scrolled line.
        if (this.scrollOffset < 0 && TextUtil.stringWidth(this.shownText) + this.scrollOffset < this.width - 4 - 3) {
            this.scrollOffset = this.width - TextUtil.stringWidth(this.shownText);
        }

        // If the caret has gone off the left edge, the text is scrolled so the caret sits 40 px
        // into the box, which shows some context after it.
        if (this.scrollOffset + TextUtil.stringWidth(this.shownText.substring(0, this.cursorPos)) <= 0) {
            this.scrollOffset = -TextUtil.stringWidth(this.shownText.substring(0, this.cursorPos));
            this.scrollOffset += 40;
        } else if (this.scrollOffset + TextUtil.stringWidth(this.shownText.substring(0, this.cursorPos)) >= this.width - 2) {
            this.scrollOffset = this.width - TextUtil.stringWidth(this.shownText.substring(0, this.cursorPos)) - 8;
        }

        // Text is never shifted right of its start position.
        if (this.scrollOffset > 0) {
            this.scrollOffset = 0;
        }

    }

    /**
     * Interprets one key code. 0–9 type characters, 10 inserts a space, 11 cycles the mode, 14 and
     * 15 move the cursor, 16 confirms and 19 deletes. Every press first clears keyPendingTicks, so
     * only the branches that type a character reopen the multi-tap window, and restarts the
     * repeat count of a held key.
     */
    public final void handleKey(int keyCode) {
        this.keyPendingTicks = 0;
        this.repeatCount = 0;
        // When vendorIndex is nonzero, codes 10 and 11 swap meanings.
        if (MainCanvas.vendorIndex != 0) {
            if (keyCode == 10) {
                keyCode = 11;
            } else if (keyCode == 11) {
                keyCode = 10;
            }
        }

        if (keyCode >= 0 && keyCode <= 9) {
            if (this.fieldType == 0 || this.fieldType == 2) {
                // A repeat press of the open key replaces the character before the cursor with the
                // next one in that key's string, without moving the cursor. For example, pressing
                // 2 twice in "abc" mode yields "b".
                if (keyCode == this.lastKey) {
                    this.keyCycleIndex = (this.keyCycleIndex + 1) % this.activeKeyMap[keyCode].length();
                    String newText = this.text.substring(0, this.cursorPos - 1) + this.activeKeyMap[keyCode].charAt(this.keyCycleIndex);
                    if (this.cursorPos < this.text.length()) {
                        newText = newText + this.text.substring(this.cursorPos, this.text.length());
                    }
                    this.text = newText;

                    this.keyPendingTicks = this.holdDelay;
                    this.syncMaskedText();
                } else {
                    // switchToUpperCase clears firstUpperKey. So the first new key after entering
                    // "Abc" types a capital and sets the flag, and the next different key switches
                    // to lower case before typing.
                    if (this.inputMode.equals("Abc") && this.firstUpperKey) {
                        this.switchToLowerCase();
                    } else {
                        this.firstUpperKey = true;
                    }

                    // The maxChars limit is checked only when a new character is inserted; cycling
                    // replaces a character and never grows the text.
                    if (this.text.length() < this.maxChars) {
                        this.keyCycleIndex = 0;
                        String newText = this.text.substring(0, this.cursorPos) + this.activeKeyMap[keyCode].charAt(this.keyCycleIndex);
                        if (this.cursorPos < this.text.length()) {
                            newText = newText + this.text.substring(this.cursorPos, this.text.length());
                        }
                        this.text = newText;

                        this.keyPendingTicks = this.holdDelay;
                        ++this.cursorPos;
                        this.syncMaskedText();
                        this.updateScroll();
                    }
                }

                // A press that typed nothing, at maxChars, leaves no character open to cycle.
                this.lastKey = this.keyPendingTicks > 0 ? keyCode : -1983;
            } else if (this.fieldType == 1 && this.text.length() < this.maxChars) {
                String newText = this.text.substring(0, this.cursorPos) + keyCode;
                if (this.cursorPos < this.text.length()) {
                    newText += this.text.substring(this.cursorPos, this.text.length());
                }
                this.text = newText;

                ++this.cursorPos;
                this.updateScroll();
            }
        } else {
            // Returns before lastKey is cleared, and keeps the space open for only one frame.
            if (keyCode == 10) {
                this.keyCycleIndex = 0;
                String newText = this.text.substring(0, this.cursorPos) + " ";
                if (this.cursorPos < this.text.length()) {
                    newText += this.text.substring(this.cursorPos, this.text.length());
                }
                this.text = newText;

                this.keyPendingTicks = 1;
                ++this.cursorPos;
                this.syncMaskedText();
                this.updateScroll();
                return;
            }

            // Any key below ends multi-tap cycling, so the next digit press inserts a fresh
            // character.
            this.keyCycleIndex = 0;
            this.lastKey = -1983;
            if (keyCode == 14) {
                // While a character is still open, the first press of code 14 only shortens the
                // window to one frame; the cursor moves on a later press.
                if (this.keyPendingTicks > 1) {
                    this.keyPendingTicks = 1;
                    return;
                }

                if (this.cursorPos > 0) {
                    --this.cursorPos;
                    this.updateScroll();
                    this.blinkGrace = 10;
                    return;
                }

                // When the cursor is already at the start, code 14 passes control to backAction,
                // for example to leave the field. Code 15 does the same with forwardAction when
                // the cursor is at the end.
                if (this.backAction != null) {
                    this.backAction.perform();
                    return;
                }
            } else if (keyCode == 15) {
                if (this.keyPendingTicks > 1) {
                    this.keyPendingTicks = 1;
                    return;
                }

                if (this.cursorPos < this.text.length()) {
                    ++this.cursorPos;
                    this.updateScroll();
                    this.blinkGrace = 10;
                    return;
                }

                if (this.forwardAction != null) {
                    this.forwardAction.perform();
                    return;
                }
            } else {
                // Code 19 runs reset(), which deletes the character before the cursor.
                if (keyCode == 19) {
                    this.keyPendingTicks = 0;
                    this.reset();
                    return;
                }

                this.lastKey = keyCode;
                // Code 16 runs confirmAction when the text is non-empty and one is set; otherwise
                // it opens the full editor.
                if (keyCode == 16) {
                    if (this.text != null && this.text.length() != 0) {
                        if (this.confirmAction != null) {
                            this.confirmAction.perform();
                            return;
                        }

                        this.openFullEditor();
                        return;
                    }

                    this.openFullEditor();
                    return;
                }

                // Cycles abc → Abc → ABC → 123 → abc in non-numeric fields. Numeric fields keep
                // "123" but still show the toast.
                if (keyCode == 11) {
                    if (this.fieldType != 1) {
                        if (this.inputMode.equals("abc")) {
                            this.switchToUpperCase();
                        } else if (this.inputMode.equals("Abc")) {
                            this.inputMode = "ABC";
                            this.holdDelay = 20;
                            this.activeKeyMap = this.upperKeyMap;
                        } else if (this.inputMode.equals("ABC")) {
                            this.switchToDigits();
                        } else if (this.inputMode.equals("123")) {
                            this.switchToLowerCase();
                        }
                    }

                    this.toastTicks = 60;
                }
            }
        }

    }

    /**
     * Sets capitalise-next-letter mode; update() or the next different key returns it to "abc".
     */
    public final void switchToUpperCase() {
        this.inputMode = "Abc";
        this.holdDelay = 20;
        this.activeKeyMap = this.upperKeyMap;
        this.firstUpperKey = false;
    }

    private void switchToLowerCase() {
        this.inputMode = "abc";
        this.holdDelay = 20;
        this.activeKeyMap = this.lowerKeyMap;
    }

    public final void switchToDigits() {
        this.inputMode = "123";
        this.holdDelay = 1;
        this.activeKeyMap = this.digitKeyMap;
    }

    /**
     * Clears held keys, then opens MainCanvas.notice with the label as its title, or defaultText
     * when there is no label. The current text and limits are passed in, and a TextBoxCommand
     * holding this field is registered as its command listener.
     */
    private void openFullEditor() {
        MainCanvas.resetKeys();
        if (this.label != null && this.label.length() > 0) {
            MainCanvas.showNotice(this.label, this.text, this.maxChars, editorConstraints[this.fieldType]);
        } else {
            MainCanvas.showNotice(this.defaultText, this.text, this.maxChars, editorConstraints[this.fieldType]);
        }

        MainCanvas.notice.setAction(new TextBoxCommand(this));
        OlaMIDlet.display.setCurrent(MainCanvas.notice);
    }

    /**
     * Puts the cursor after the last character, or at 0 when the text is null or empty.
     */
    public final void resetCursor() {
        this.cursorPos = 0;
        if (this.text != null && this.text.length() > 0) {
            this.cursorPos = this.text.length();
            this.updateScroll();
        }

    }

    /**
     * Draws the label, the box, the clipped text, the caret and the mode toast. The clip is reset
     * to the full screen after each clipped section so later drawing is not cut off.
     */
    public final void paint(Graphics g) {
        int h = 0;
        g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
        TextUtil.setPlainFont();
        if (this.fieldType == 2) {
            this.shownText = this.maskedText;
        } else {
            this.shownText = this.text;
        }

        int paddingX;
        // When focused and highlighted, a raised panel is drawn behind the box; it is made one
        // font line taller when a label sits above the box.
        if (this.isFocused() && this.highlighted) {
            paddingX = this.height;
            if (this.label != null && this.label.length() > 0) {
                h = TextUtil.fontHeight();
                paddingX += h;
            }

            MainCanvas.drawPanelDown(g, this.x - 6, this.y - h - 6, this.width + 12, paddingX + 12, 4);
            g.setColor(16777215);
        } else {
            g.setColor(15658734);
        }

        if (this.label != null && this.label.length() > 0) {
            TextUtil.drawText(g, this.label, this.x, this.y - TextUtil.fontHeight(), 0);
        }

        g.fillRect(this.x + 1, this.y + 1, this.width - 3, this.height - 3);
        g.setColor(MainCanvas.currentColor);
        MainCanvas.drawFrame(g, MainCanvas.lightShades[0], this.x + 1, this.y + 1, this.width - 2, this.height - 2);
        MainCanvas.drawFrame(g, MainCanvas.lightShades[30], this.x, this.y, this.width, this.height);
        // Clipping to the box interior hides the parts of shownText scrolled out of view.
        g.setClip(this.x + 1, this.y, this.width - 1, this.height);
        TextUtil.drawText(g, this.shownText, this.scrollOffset + 4 + this.x, this.y + (this.height - TextUtil.fontHeight()) / 2, 0);
        g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
        // The caret is solid while a character is open or during blinkGrace. Otherwise
        // frameCounter/5 % 2 makes it visible for 5 frames and hidden for the next 5.
        if (this.isFocused() && (this.keyPendingTicks > 0 || this.blinkGrace > 0 || this.frameCounter / 5 % 2 == 0)) {
            g.setColor(16711680);
            g.fillRect(this.scrollOffset + 4 + this.x + TextUtil.stringWidth(this.shownText.substring(0, this.cursorPos)) - 1, this.y + (this.height - 16) / 2, 1, 16);
        }

        // The toast is 34 px wide until its last 16 frames, when the width becomes 2 × toastTicks,
        // so it shrinks toward the right edge of the box. For example, at 10 ticks it is 20 px
        // wide.
        if (this.toastTicks > 0) {
            paddingX = 17;
            if (this.toastTicks < 17) {
                paddingX = this.toastTicks;
            }

            g.setColor(16777215);
            int boxX = this.x + this.width - paddingX * 2;
            int boxY = this.y - 17;
            g.fillRect(boxX + 1, boxY + 1, (paddingX << 1) - 3, 14);
            MainCanvas.drawFrame(g, MainCanvas.currentColor, boxX + 1, boxY + 1, (paddingX << 1) - 2, 15);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[30], boxX, boxY, paddingX << 1, 17);
            TextUtil.setPlainFont();
            g.setClip(boxX + 2, boxY, (paddingX << 1) - 4, 17);
            TextUtil.drawText(g, this.inputMode, boxX + paddingX, boxY + 2, 2);
            g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
            --this.toastTicks;
        }

    }

    /**
     * Rebuilds the password mask. While a character is open, the character before the cursor shows
     * in clear: text "ab" with the cursor at 2 gives "*b".
     */
    private void syncMaskedText() {
        if (this.fieldType == 2) {
            this.maskedText = "";

            for(int i = 0; i < this.text.length(); ++i) {
                this.maskedText = this.maskedText + "*";
            }

            if (this.keyPendingTicks > 0 && this.cursorPos > 0) {
                this.maskedText = this.maskedText.substring(0, this.cursorPos - 1) + this.text.charAt(this.cursorPos - 1) + this.maskedText.substring(this.cursorPos, this.maskedText.length());
            }
        }

    }

    /**
     * Must be called once per frame. When the multi-tap window runs out, the open character is
     * committed, masked again, and "Abc" mode drops to lower case.
     */
    public final void update() {
        ++this.frameCounter;
        if (this.keyPendingTicks > 0) {
            --this.keyPendingTicks;
            if (this.keyPendingTicks == 0) {
                this.keyCycleIndex = 0;
                this.lastKey = -1983;
                this.syncMaskedText();
                if (this.inputMode.equals("Abc")) {
                    this.switchToLowerCase();
                }
            }
        }

        if (this.blinkGrace > 0) {
            --this.blinkGrace;
        }

    }

    public final String getText() {
        return this.text;
    }

    /**
     * For password fields the text must not be null, since its length is read to rebuild the mask;
     * the cursor then moves to the end.
     */
    public final void setText(String text) {
        this.text = text;
        if (this.fieldType == 2) {
            this.maskedText = "";

            for(int i = 0; i < text.length(); ++i) {
                this.maskedText = this.maskedText + "*";
            }
        }

        this.resetCursor();
    }

    public final void setMaxChars(int maxChars) {
        this.maxChars = maxChars;
    }

    public final String getTypeName() {
        return "olaTextField";
    }

    /**
     * On the third call for a digit key held since its press, the character before the cursor is
     * replaced by the digit itself. Other keys are forwarded to MainCanvas.menuScreen when it exists.
     */
    public final void onKeyPress(int keyCode) {
        if (keyCode >= 0 && keyCode <= 9) {
            System.out.println("key num repeatttttttttttttttttttttttttttttttttttttttt");
            ++this.repeatCount;
            if (this.repeatCount == 3 && this.text.length() < this.maxChars) {
                String newText = this.text.substring(0, this.cursorPos - 1) + keyCode;
                if (this.cursorPos < this.text.length()) {
                    newText += this.text.substring(this.cursorPos, this.text.length());
                }
                this.text = newText;

                this.keyPendingTicks = 1;
                this.syncMaskedText();
            }
        } else if (MainCanvas.menuScreen != null) {
            MainCanvas.menuScreen.keyPressed(keyCode);
        }

    }

    /**
     * Records whether a press began inside the box; the release handler needs this.
     */
    public final void onPointerPressed(int px, int py) {
        if (px >= this.x && px <= this.x + this.width && py >= this.y && py <= this.y + this.height) {
            this.pressedInside = true;
        }

    }

    /**
     * Opens the full editor only when the press and the release both fall inside the box; the flag
     * is cleared on every release.
     */
    public final void onPointerReleased(int px, int py) {
        if (px >= this.x && px <= this.x + this.width && py >= this.y && py <= this.y + this.height && this.pressedInside) {
            this.openFullEditor();
        }

        this.pressedInside = false;
    }

    /**
     * Unlike setText, this also resets scrolling and any open character.
     */
    public final void clear() {
        this.text = "";
        this.cursorPos = 0;
        this.maskedText = "";
        this.shownText = "";
        this.scrollOffset = 0;
        this.lastKey = -1983;
        this.keyPendingTicks = 0;
    }

    public final void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * On focus gain, the owner's right soft key is saved and replaced with inputSoftkey; on focus
     * loss it is restored once. Either way, cycling state is dropped so a key from before the
     * change cannot continue a character.
     */
    public final void setFocused(boolean status) {
        super.setFocused(status);
        MainCanvas.resetKeys();
        if (status) {
            this.savedSoftkey = this.owner.rightSoftKey;
            this.owner.rightSoftKey = this.inputSoftkey;
        } else if (this.savedSoftkey != null) {
            this.owner.rightSoftKey = this.savedSoftkey;
            this.savedSoftkey = null;
        }

        this.keyCycleIndex = 0;
        this.lastKey = -1983;
    }

    // Static accessors for TextBoxCommand, which copies the native TextBox text back in
    static String readText(TextInputField f) {
        return f.text;
    }

    static String readMaskedText(TextInputField f) {
        return f.maskedText;
    }

    static int readFieldType(TextInputField f) {
        return f.fieldType;
    }

    static void writeMaskedText(TextInputField f, String s) {
        f.maskedText = s;
    }
}
