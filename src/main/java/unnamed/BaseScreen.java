/*
 * A screen base holding an ordered array of BaseItem widgets and an optional pair of soft keys.
 * render draws subclass content, on-screen focusable items, an overlay and the soft key bar.
 * update runs each tick: it fires soft key actions after a short delay, turns MainCanvas key flags
 * into keyPressed and keyRepeated calls, then updates items. Focus is a flag on the items
 * themselves; arrow keys move it to the next visible item in array order, and other keys go to the
 * focused item. Pointer events hit-test item bounds to move focus and forward presses, releases
 * and drags.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen {
    /**
     * Read once at construction, so a screen keeps the size it was built with.
     */
    protected int screenWidth, screenHeight;
    public MenuItem leftSoftKey, rightSoftKey;
    /**
     * Array order is both paint order and focus traversal order. The array is null when empty and
     * is replaced, never resized, on each insert or remove.
     */
    protected BaseItem[] items;

    private int tick = 0;
    public boolean visible = true;
    
    /**
     * The last pointer position, used by pointerDragged to compute deltas.
     */
    private int scrollStart = 0, scrollBase = 0, pointerX, pointerY;
    public boolean needsRepaint = false;
    /**
     * Set to 3 when a soft key is pressed. update counts them down and performs the action when
     * one reaches 1.
     */
    protected int leftSoftKeyTimer = 0;
    protected int rightSoftKeyTimer = 0;
    private boolean pointerDown;

    public BaseScreen() {
        this.screenWidth = MainCanvas.getScreenWidth();
        this.screenHeight = MainCanvas.getScreenHeight();
        this.scrollBase = 0;
    }
    protected void paintContent(Graphics g){}
    protected void paintOverlay(Graphics g){}

    public final void render(Graphics g) {
        if (!this.visible) {
            return;
        }
        g.translate(0, 0);

        this.paintContent(g);
        // Only focusable items are painted, and only when their x lies between -width and the
        // screen width, so items pushed off either side horizontally are skipped.
        for (int i = 0; items != null && i < this.items.length; i++) {
            if (this.items[i].isFocusable() && this.items[i].x > -this.items[i].width && this.items[i].x < MainCanvas.getScreenWidth()) {
                this.items[i].paint(g);
            }
        }

        this.paintOverlay(g);
        // Soft key bar; a pressed label is drawn one pixel lower
        if (this.leftSoftKey != null || this.rightSoftKey != null) {
            MainCanvas.drawPanelUp(g, 0, this.screenHeight - 22, this.screenWidth, 22);
            TextUtil.setPlainFont();
            if (this.leftSoftKey != null) {
                if (this.leftSoftKeyTimer > 0) {
                    // The label is centred in the 22 pixel bar: with a font 14 high it sits 4
                    // pixels below the bar top, or 5 while the key's timer runs.
                    TextUtil.drawText(g, this.leftSoftKey.label, 2, MainCanvas.getScreenHeight() - 22 + (22 - TextUtil.fontHeight()) / 2 + 1, 0);
                } else {
                    TextUtil.drawText(g, this.leftSoftKey.label, 2, MainCanvas.getScreenHeight() - 22 + (22 - TextUtil.fontHeight()) / 2, 0);
                }
            }
            if (this.rightSoftKey != null) {
                if (this.rightSoftKeyTimer > 0) {
                    TextUtil.drawText(g, this.rightSoftKey.label, MainCanvas.getScreenWidth() - 2, MainCanvas.getScreenHeight() - 22 + (22 - TextUtil.fontHeight()) / 2 + 1, 1);
                } else {
                    TextUtil.drawText(g, this.rightSoftKey.label, MainCanvas.getScreenWidth() - 2, MainCanvas.getScreenHeight() - 22 + (22 - TextUtil.fontHeight()) / 2, 1);
                }
            }
        }
        g.translate(0, 0);
    }

    public final void update() {
        if (this.leftSoftKeyTimer > 0) {
            this.leftSoftKeyTimer--;
        }
        // The check follows the decrement, so a press setting 3 fires on the second update (3 to
        // 2, then 2 to 1) and does not fire again at 0.
        if (this.leftSoftKeyTimer == 1) {
            this.leftSoftKey.action.perform();
        }

        if (this.rightSoftKeyTimer > 0) {
            this.rightSoftKeyTimer--;
        }
        if (this.rightSoftKeyTimer == 1) {
            this.rightSoftKey.action.perform();
        }

        // Scans 21 key slots. A pending key-down flag is delivered once through keyPressed and
        // then cleared.
        for (int i = 0; i < 21; i++) {
            if (MainCanvas.keyDownFlags[i]) {
                this.keyPressed(i);
                MainCanvas.keyDownFlags[i] = false;
            }
            if (MainCanvas.keyHeldCounts[i] > 0) {
                MainCanvas.keyHeldCounts[i]++;
                // A nonzero held count grows by one per update. Once past 10 it triggers
                // keyRepeated every other update, at counts 12, 14, 16 and so on.
                if (MainCanvas.keyHeldCounts[i] > 10 && (MainCanvas.keyHeldCounts[i] - 10) % 2 == 0) {
                    this.keyRepeated(i);
                }
            }
        }

        this.tick++;
        // onUpdate runs once here and again after the item updates, unless items is null, which
        // returns before the second call.
        this.onUpdate();
        // Any exception from an item update ends this tick's update early without being reported.
        try {
            if(this.items == null) return;
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i]!=null && this.items[i].isFocusable()) {
                    this.items[i].update();
                }
            }
            this.onUpdate();
        }catch(Exception e) {}
    }

    protected void onUpdate() {}

    /**
     * Acts on the first focused item only. If it is already last, or no later item is visible,
     * focus stays where it is. Keys other than 14 and 15 go to the focused item instead.
     */
    protected final void moveFocusLeftRight(int key) {
        if (key == 15) {
            // Arrow right: move focus to the next visible item
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].isFocused() && i < this.items.length - 1) {
                    int j = i;
                    for (int k = i; k < this.items.length - 1; k++) {
                        if (this.items[k + 1].visible) {
                        	j = k + 1;
                            break;
                        }
                    }
                    this.items[i].setFocused(false);
                    this.items[j].setFocused(true);
                    return;
                }
            }
        } else if (key == 14) {
            // Arrow left: move focus to the previous visible item
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].isFocused() && i > 0) {
                    int j = i;
                    for (int k = i; k > 0; k--) {
                        if (this.items[k - 1].visible) {
                        	j = k - 1;
                            break;
                        }
                    }
                    this.items[i].setFocused(false);
                    this.items[j].setFocused(true);
                    return;
                }
            }
        } else {
            this.dispatchKey(key);
        }
    }

    /**
     * Mirrors moveFocusLeftRight with keys 13 and 12 in place of 15 and 14.
     */
    protected final void moveFocusUpDown(int key) {
        if (key == 13) {
            // Arrow down: move focus to the next visible item
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].isFocused() && i < this.items.length - 1) {
                    int j = i;
                    for (int k = i; k < this.items.length - 1; k++) {
                        if (this.items[k + 1].visible) {
                        	j = k + 1;
                            break;
                        }
                    }
                    this.items[i].setFocused(false);
                    this.items[j].setFocused(true);
                    return;
                }
            }
        } else if (key == 12) {
            // Arrow up: move focus to the previous visible item
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].isFocused() && i > 0) {
                    int j = i;
                    for (int k = i; k > 0; k--) {
                        if (this.items[k - 1].visible) {
                        	j = k - 1;
                            break;
                        }
                    }
                    this.items[i].setFocused(false);
                    this.items[j].setFocused(true);
                    return;
                }
            }
        } else {
            this.dispatchKey(key);
        }
    }

    /**
     * Subclasses override this; by default the up and down arrows move focus.
     */
    protected void handleKey(int key) {
    	this.moveFocusUpDown(key);
    }

    public void keyPressed(int key) {
    	// Keys 17 and 18 arm the soft keys even when the screen has no items.
    	if(this.leftSoftKey != null && key == 17) {
            this.leftSoftKeyTimer = 3;
        }
        if(this.rightSoftKey != null && key == 18) {
            this.rightSoftKeyTimer = 3;
        }
    	
        if(this.items == null) return;
        this.handleKey(key);
    }
    
    /**
     * Delivers the key to the first focused item only. It reads items without a null check;
     * keyPressed returns before reaching handleKey when items is null.
     */
    public final void dispatchKey(int key) {
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i].isFocused()) {
                this.items[i].handleKey(key);
                return;
            }
        }
    }

    /**
     * Called by update for held keys, and forwards to onKeyPress on every focused item, not just
     * the first.
     */
    public void keyRepeated(int key) {
        if(this.items == null) return;
    	for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] != null && this.items[i].isFocused()) {
                this.items[i].onKeyPress(key);
            }
        }
    }

    public void pointerPressed(int x, int y) {
        this.pointerDown = true;
        this.pointerY = y;
        this.pointerX = x;
        if (this.leftSoftKey != null || this.rightSoftKey != null) {
            // Soft key hits count only in the bottom 22 pixels. For a left label 30 pixels wide,
            // the left key arms for x < 34 in the left half; the right key needs x in the right
            // half within label width plus 4 of the right edge.
            if (y >= this.screenHeight - 22) {
                if (this.leftSoftKey != null && x <= this.screenWidth / 2) {
                    if (x < (TextUtil.stringWidth(this.leftSoftKey.label) + 4)) {
                        this.leftSoftKeyTimer = 3;
                    }
                } else if (this.rightSoftKey != null) {
                    if (x > this.screenWidth / 2 && x >= this.screenWidth - TextUtil.stringWidth(this.rightSoftKey.label) - 4) {
                        this.rightSoftKeyTimer = 3;
                    }
                }
            }
        }
        if(this.items == null) return;
        for (int i = 0; i < this.items.length; i++) {
            if (this.items != null) {
                // Edges are inclusive. The first visible focusable item containing the point takes
                // sole focus and gets the press, and later overlapping items are ignored.
                if(this.items[i].visible && this.items[i].isFocusable() && this.items[i].x <= x && this.items[i].x + this.items[i].width >= x && this.items[i].y <= y && this.items[i].y + this.items[i].height >= y) {
                    for (int j = 0; j < this.items.length; j++) {
                        if (this.items[j].isFocused()) {
                            this.items[j].setFocused(false);
                        }
                    }
                    this.items[i].setFocused(true);
                    this.items[i].onPointerPressed(x, y);
                    return;
                }
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        // Ignores releases without a matching press on this screen. Every containing item, not
        // just the first, gets the release.
        if (!this.pointerDown) {
            return;
        }
        this.pointerDown = false;
        if(this.items == null) return;
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] != null && this.items[i].visible && this.items[i].isFocusable() && this.items[i].x <= x && this.items[i].x + this.items[i].width >= x && this.items[i].y <= y && this.items[i].y + this.items[i].height >= y) {
                this.items[i].onPointerReleased(x, y);
            }
        }
    }
    
    public final void pointerDragged(int x, int y) {
        int dx = x - this.pointerX;
        int dy = y - this.pointerY;
        // Deltas are relative to the previous press or drag position, which is then updated for
        // the next call.
        this.onDrag(dx, dy);
        this.pointerY = y;
        this.pointerX = x;
    }

    protected void onDrag(int dx, int dy) {
        for (int i = 0; this.items != null && i < this.items.length; i++) {
            // Only vertical moves of more than 2 pixels count, and every focusable item receives
            // onKeyRepeat with the delta, focused or not.
            if (this.items[i].isFocusable() && (dy < -2 || dy > 2)) {
                this.items[i].onKeyRepeat(dy);
            }
        }
    }
    /**
     * Appends at the end, so later additions come later in focus order.
     */
    public final void addItem(BaseItem item) {
        if (items == null) {
            this.insertItem(item, 0);
        } else {
            this.insertItem(item, this.items.length);
        }
    }
    /**
     * Builds a new array one longer. Inserting at 1 into three items copies item 0, places the new
     * one, then copies items 1 and 2 to positions 2 and 3. An index out of range adds nothing and
     * sets no owner.
     */
    private void insertItem(BaseItem item, int index) {
        if (this.items == null && index == 0) {
            this.items = new BaseItem[1];
            this.items[0] = item;
            item.setOwner(this);
        } else if (index >= 0 && index <= this.items.length) {
        	System.out.println("Current total items: "+items.length);
            item.setOwner(this);
            BaseItem[] itemsTmp = new BaseItem[this.items.length + 1];
            System.arraycopy(this.items, 0, itemsTmp, 0, index);
            itemsTmp[index] = item;
            System.arraycopy(this.items, index, itemsTmp, index + 1, this.items.length - index);
            this.items = itemsTmp;
        }
    }
    /**
     * Returns null for a null array or a bad index. Removing the only item leaves items null
     * rather than an empty array.
     */
    private BaseItem removeItemAt(int index) {
        if (this.items == null || index < 0 || index >= this.items.length) {
            return null;
        }
        BaseItem removed = this.items[index];
        if (this.items.length == 1) {
            this.items = null;
        } else if (index == this.items.length - 1) {
            BaseItem[] itemsTmp = new BaseItem[this.items.length - 1];
            System.arraycopy(this.items, 0, itemsTmp, 0, this.items.length - 1);
            this.items = itemsTmp;
        } else {
            BaseItem[] itemsTmp = new BaseItem[this.items.length - 1];
            System.arraycopy(this.items, 0, itemsTmp, 0, index);
            System.arraycopy(this.items, index + 1, itemsTmp, index, this.items.length - 1 - index);
            this.items = itemsTmp;
        }
        return removed;
    }
    public final BaseItem[] getItems() {
        return this.items;
    }
    public final BaseItem[] removeItemsById(String itemid) {
        if (this.items == null || itemid == null) {
            return null;
        }
        Vector final_items = new Vector();
        System.out.println("Xoa item co id la " + itemid + " trong so " + this.items.length + " item");
        // The condition rechecks items because removing the last match sets the array to null.
        for (int i = 0; this.items != null && i < this.items.length; i++) {
            if (this.items[i].getTypeName().equals(itemid)) {
                // Removal shifts later items down one place.
                final_items.addElement(this.removeItemAt(i));
                // restart the scan from the first item
                i = -1;
            }
        }
        if (final_items.size() == 0) {
            return null;
        }
        BaseItem[] xitems = new BaseItem[final_items.size()];
        for (int i = 0; i < xitems.length; i++) {
            xitems[i] = (BaseItem)final_items.elementAt(i);
        }
        return xitems;
    }

    /**
     * Clears every focused flag, leaving nothing focused until focus is set again.
     */
    public final void deselectAll() {
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i].isFocused()) {
                this.items[i].setFocused(false);
            }
        }
    }
    
    /**
     * Hides the screen, resets each item, then drops the array. A later addItem starts a new one.
     */
    public void destroy() {
        this.visible = false;
        if (this.items == null || this.items.length == 0) {
            return;
        }
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] != null) {
                this.items[i].reset();
            }
        }
        this.items = null;
    }
}
