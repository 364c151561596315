/*
 * Abstract scrollable list that draws the labels and optional icons held in an ItemListModel. Rows
 * are 20 pixels high, except the selected row, which takes itemHeight pixels and is drawn as a
 * sunken panel. A selected label too wide for the row scrolls back and forth, one pixel per paint.
 * Keys 12 and 13 move the selection and key 16 calls the subclass's onSelect. A pointer release
 * selects a row, or activates the row that is already selected. onKeyRepeat adds drag offsets to
 * scrollOffset, and update eases that offset back so the content stays within bounds. Subclasses
 * supply onSelect and emptyText.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ItemList extends BaseItem
{

    public ItemList()
    {
        itemHeight = 35;
        scrollOffset = 0;
        customLabels = null;
        headerStyle = 0;
        marqueeOffset = 0;
        marqueeStep = -1;
        dragged = false;
        pressed = false;
        model = new ItemListModel();
    }

    /**
     * Out-of-range indexes are clamped instead of throwing; with 3 items, index 5 returns item 2
     * and index -1 returns item 0. An empty list gives null.
     */
    public final String getItem(int index)
    {
        if(getItems().length == 0)
            return null;
        return index < getItems().length ? index >= 0 ? getItems()[index] : getItems()[0] : getItems()[getItems().length -
                                                                                                      1];
    }

    public String getSelectedItem()
    {
        return getItem(getSelectedIndex());
    }

    public final int getSelectedIndex()
    {
        return model.getSelectedIndex();
    }

    /**
     * Stores the index in the model, then adjusts scrollOffset so that the selected row stays in
     * view.
     */
    public final void setSelectedIndex(int index)
    {
        model.setSelectedIndex(index);
        // Re-reads the index so the scroll test below uses whatever value the model actually kept.
        index = model.getSelectedIndex();
        // Bottom case: with height 100, itemHeight 35, scrollOffset 0 and index 3, the test gives
        // 0+35+80=115>100, so scrollOffset becomes 100-80-35=-15 (the y terms cancel). Top case:
        // if the row above the selection would sit above the top, the offset is set to
        // -(index-1)*20, so index 2 gives -20.
        if(scrollOffset + itemHeight + (index + 1) * 20 > height)
            scrollOffset = ((y + height) - (index + 1) * 20) - y - itemHeight;
        else
        if(scrollOffset + (index - 1) * 20 < 0)
            scrollOffset = (y - (index - 1) * 20) - y;
    }

    /**
     * Appends at the end of the model.
     */
    public final void addItem(String itemName, Image image)
    {
        model.insert(itemName, image, model.size());
    }

    public final int getItemCount()
    {
        return model.size();
    }

    /**
     * Only the first matching label is removed; later duplicates stay.
     */
    public void removeItem(String itemName)
    {
        for(int i = 0; i < getItems().length; i++)
            if(getItems()[i].equals(itemName))
            {
                model.remove(i);
                return;
            }

    }

    public final String[] getItems()
    {
        return model.getLabels();
    }

    public Image[] getIcons()
    {
        return model.getIcons();
    }

    public final void setParentScreen(ChatScreen parent)
    {
        parentScreen = parent;
    }

    public final ItemListModel getModel()
    {
        return model;
    }

    /**
     * Draws the white background, the logo anchored at the bottom-right corner and a double frame,
     * then every row that overlaps the visible area.
     */
    public final void paint(Graphics g)
    {
        // Any exception ends painting for this frame without being reported.
        try
        {
            g.setColor(MainCanvas.lightShades[30]);
            g.setColor(0xffffff);
            g.fillRect(x + 1, y + 1, width - 2, height - 2);
            if(MainCanvas.chatLogo != null)
                g.drawImage(MainCanvas.chatLogo, x + width, y + height, Graphics.BOTTOM | Graphics.RIGHT);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[30],
                                 x, y, width, height);
            MainCanvas.drawFrame(g, MainCanvas.darkShades[30],
                                 x + 1, y + 1, width - 2, height - 2);
            // Clips to the area inside the two-pixel frame so that rows scrolled partly out of
            // view are cut off.
            g.setClip(x + 2, y + 2, width - 4, height - 4);
            if(getItems() != null && getItems().length > 0)
            {
                // When customLabels is non-empty it is displayed in place of the model labels, and
                // icons still come from the model by the same index.
                if(customLabels != null && customLabels.length > 0)
                    labels = customLabels;
                else
                    labels = getItems();
                icons = getIcons();
                int iconWidth = 0;
                for(int i = 0; i < labels.length; i++)
                {
                    if(icons != null && icons.length > 0 && icons[i] != null)
                        iconWidth = icons[i].getWidth();
                    else
                        iconWidth = 0;
                    // A row is drawn only when its top, i*20+scrollOffset, is above height and its
                    // bottom is below the top edge; the y terms cancel out.
                    if(i * 20 + scrollOffset < height && (i + 1) * 20 +
                            scrollOffset + y > y)
                    {
                        TextUtil.setSmallFont();
                        // Rows below the selected one are shifted down by the extra height of the selected row
                        int yadjust = 0;
                        if(i <= getSelectedIndex())
                            yadjust += 0;
                        else
                            yadjust++;
                        // The selected row gets a sunken panel itemHeight pixels tall, starting
                        // one pixel above its 20-pixel slot.
                        if(i == getSelectedIndex())
                        {
                            TextUtil.setPlainFont();
                            MainCanvas.drawPanelDown(g, x + 5 - 2, (y + i * 20) + scrollOffset -
                                    1, ((x + width) - x - 6) - 5 + 5, itemHeight, 4);
                            // With custom labels, the model's own label for the selected row is
                            // drawn 14 pixels lower, under the custom text.
                            if(customLabels != null && customLabels.length > 0)
                                TextUtil.drawText(g, getItems()[i], 2 + x + 10 + iconWidth,
                                                  (y + i * 20) + scrollOffset + (20 - TextUtil.fontHeight()) / 2 +
                                                  yadjust * (itemHeight - 20) + 14, 0);
                            TextUtil.setSmallFont();
                        }
                        // Marquee case: the selected label is wider than the width minus 12 minus
                        // the icon width.
                        if(i == getSelectedIndex() && TextUtil.stringWidth(labels[i]) > width -
                                10 - 2 - iconWidth)
                        {
                            g.setClip(x + 5, y, width - 11, height);
                            TextUtil.drawText(g, labels[i],
                                              2 + x + 10 + iconWidth + marqueeOffset,
                                              (y + i * 20) + scrollOffset + (20 - TextUtil.fontHeight()) / 2 +
                                              yadjust * (itemHeight - 20), 0);
                            // Bounce example: with width 100, no icon and a 120-pixel label, the
                            // lower limit is 100-12-0-120-10=-42. The offset steps 0, -1, ... down
                            // to -43, flips to +1, climbs back to 1 and flips again.
                            marqueeOffset += marqueeStep;
                            if(marqueeOffset > 0 || marqueeOffset < width - 10 - 2 - iconWidth - TextUtil.stringWidth(labels[i]) -
                                                                    10)
                                marqueeStep = -marqueeStep;
                            // Resets the clip to the full screen, which also replaces the inner
                            // clip set earlier for the rows that follow.
                            g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
                        } else
                        {
                            TextUtil.drawText(g, labels[i], 2 + x + 10 + iconWidth,
                                              (y + i * 20) + scrollOffset + (20 - TextUtil.fontHeight()) / 2 +
                                              yadjust * (itemHeight - 20), 0);
                        }
                        if(icons != null && icons.length > 0 && icons[i] != null)
                            g.drawImage(icons[i], x + 10 - 2, (y + i * 20) + scrollOffset +
                                        (20 - icons[i].getHeight()) / 2 + yadjust * (itemHeight - 20), 0);
                    }
                }

            } else
            {
                // An empty list shows emptyText centred horizontally, 10 pixels below the top.
                TextUtil.setSmallFont();
                TextUtil.drawText(g, emptyText, x + width / 2, y + 10, 2);
            }
            g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
        }
        catch(Exception _ex) { }
    }

    /**
     * Key 12 moves up, key 13 moves down, keys 14 and 15 are ignored, and key 16 activates the
     * selection; other codes only reset the marquee.
     */
    public void handleKey(int key)
    {
        // Restarts the marquee so that a newly selected label begins at its normal position.
        marqueeOffset = 0;
        marqueeStep = -1;
        if(key == 12)
            setSelectedIndex(getSelectedIndex() - 1);
        else
        if(key == 13)
            setSelectedIndex(getSelectedIndex() + 1);
        else
        if(key == 14 || key == 15);
        else
        if(key == 16)
            onSelect();
    }

    public abstract void onSelect();

    /**
     * Only arms the release handler; the coordinates are not used.
     */
    public final void onPointerPressed(int x, int y)
    {
        System.out.println("AbstracList had pointer press event");
        pressed = true;
        dragged = false;
    }

    /**
     * Ignores releases that had no preceding press and restarts the marquee.
     */
    public final void onPointerReleased(int x, int y)
    {
        if(!pressed)
            return;
        pressed = false;
        marqueeOffset = 0;
        marqueeStep = -1;
        // The hit area excludes the rightmost 6 pixels.
        if(x >= this.x && x <= (this.x + width) - 6 && y >= this.y && y <= this.y + height)
        {
            int oldSelected = getSelectedIndex();
            // Rows below the selection are shifted down by itemHeight-20, so that shift is removed
            // before dividing. Example: a tap 60 pixels down with scrollOffset 0, selection 1 and
            // itemHeight 35 first gives 3, then (60-15)/20=2.
            int index = (y - this.y - scrollOffset) / 20;
            if(index > getSelectedIndex())
                index = ((y - (itemHeight - 20)) - this.y - scrollOffset) / 20;
            // Tapping another row only selects it. Tapping the selected row activates it, unless a
            // drag happened since the press.
            if(index != oldSelected)
                setSelectedIndex(index);
            else
            if(!dragged)
            {
                setSelectedIndex(index);
                onSelect();
            }
        }
    }

    /**
     * The key value is used as a pixel delta for scrolling. The dragged flag stops the next
     * release from activating the row.
     */
    public final void onKeyRepeat(int key)
    {
        dragged = true;
        scrollOffset += key;
    }

    /**
     * Elastic scroll: each update closes half the gap. An offset of 30 goes 15, 8, 4, 2, 1 and
     * then stays at 1, because 1/2 is 0. If the bottom of the content sits above the visible
     * bottom, the offset moves half that gap back.
     */
    public final void update()
    {
        if(scrollOffset > 0)
            scrollOffset -= scrollOffset / 2;
        else
        if((getItems().length - 1) * 20 + itemHeight < -scrollOffset + height)
            scrollOffset += ((-scrollOffset + height) - (getItems().length - 1) * 20 -
                             itemHeight) / 2;
    }

    /**
     * Compares case-insensitively.
     */
    public final boolean containsItem(String s)
    {
        for(int i = 0; i < getItems().length; i++)
            if(getItems()[i].toLowerCase().equals(s.toLowerCase()))
                return true;

        return false;
    }

    /**
     * Height of the selected row only; all other rows use a fixed 20 pixels.
     */
    public int itemHeight;
    protected ItemListModel model;
    /**
     * Vertical pixel shift of the rows; negative values mean the list has been scrolled down.
     */
    private int scrollOffset;
    private ChatScreen parentScreen;
    protected String emptyText;
    protected String customLabels[];
    private String labels[];
    private Image icons[];
    public int headerStyle;
    /**
     * Horizontal shift of the selected label, changed by marqueeStep on every paint.
     */
    private int marqueeOffset;
    private int marqueeStep;
    /**
     * Set by onKeyRepeat and cleared on each press, so that a drag-release does not activate the
     * row.
     */
    private boolean dragged;
    private boolean pressed;
}
