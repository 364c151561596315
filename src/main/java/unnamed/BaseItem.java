/*
 * Abstract base for the on-screen items. It holds public position, size and visibility, a focus
 * state, margins and the owning BaseScreen. Painting, key and pointer handling, reset and a type
 * name are left to subclasses. Key presses reach handleKey through onKeyPress, while onKeyRepeat
 * and update are empty hooks that ItemList and TabBar override for drag scrolling, scroll easing
 * and tab blinking.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseItem
{

    /**
     * Items start focusable, unfocused and visible.
     */
    public BaseItem()
    {
        focusable = true;
        focused = false;
        visible = true;
        dirty = false;
    }

    public final void setMargins(int left, int top, int right, int bottom)
    {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public abstract String getTypeName();

    public abstract void paint(Graphics g);

    public abstract void handleKey(int key);

    public abstract void reset();

    public abstract void onPointerPressed(int x, int y);

    public abstract void onPointerReleased(int x, int y);

    public final boolean isFocusable()
    {
        return focusable;
    }

    public final void setFocusable(boolean focusable)
    {
        this.focusable = focusable;
    }

    public final boolean isFocused()
    {
        return focused;
    }

    public void setFocused(boolean focused)
    {
        this.focused = focused;
    }

    /**
     * A subclass that overrides this without calling it no longer reaches handleKey.
     */
    public void onKeyPress(int key)
    {
        handleKey(key);
    }

    public void onKeyRepeat(int key)
    {
    }

    public void update()
    {
    }

    public final void setOwner(BaseScreen owner)
    {
        this.owner = owner;
    }

    public int x;
    public int y;
    public int width;
    public int height;
    private boolean focusable;
    private boolean focused;
    public boolean visible;
    protected BaseScreen owner;
    private boolean dirty;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
}
