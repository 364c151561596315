/*
 * Horizontal bar of overlapping tabs, each drawn 100 by 20 pixels and spaced tabWidth apart. Tabs
 * left of the selection are drawn left to right and tabs right of it right to left, with the
 * selected tab drawn last as a raised panel. selectTab, pointer presses and selectPrevious all
 * route through notifySelection, which clears the flashing marker and tells the ChatScreen. update
 * advances a counter that makes flashingTab's hatch blink.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TabBar extends BaseItem
{

    /**
     * The label array is kept, not copied, and tabCount is taken from its length.
     */
    public TabBar(String labels[], int x, int y, int width)
    {
        selectedIndex = 0;
        tabCount = 0;
        tabWidth = 0;
        flashingTab = null;
        blinkCounter = 0;
        tabs = labels;
        tabCount = labels.length;
        this.x = x;
        this.y = y;
        this.width = width;
        height = 20;
        updateTabWidth();
    }

    /**
     * Spaces the tabs so that the last 100-pixel tab ends at the right edge, capped at 100 so tabs
     * never separate. With width 240 and three tabs the spacing is 140/2=70; with two tabs it is
     * 140, capped to 100.
     */
    private void updateTabWidth()
    {
        // A single tab divides by one rather than zero
        tabWidth = (width - 100) / Math.max(tabCount - 1, 1);
        if(tabWidth > 100)
            tabWidth = 100;
    }

    /**
     * Selects the first matching label; an unknown label changes nothing and notifies no one.
     */
    public final void selectTab(String label)
    {
        for(int i = 0; i < tabs.length; i++)
            if(tabs[i].equals(label))
            {
                selectedIndex = i;
                notifySelection();
                return;
            }

    }

    public final void addTab(String label)
    {
        insertTab(label, tabCount);
    }

    /**
     * Indexes above tabCount are ignored; the array is rebuilt one slot larger and the spacing is
     * recomputed.
     */
    public final void insertTab(String label, int index)
    {
        if(index > tabCount)
            return;
        String newLabels[] = new String[tabCount + 1];
        int i = 0;
        for(; i < index; i++)
            newLabels[i] = tabs[i];

        newLabels[index] = label;
        for(i = index; i < tabCount; i++)
            newLabels[i + 1] = tabs[i];

        tabCount++;
        tabs = newLabels;
        updateTabWidth();
    }

    /**
     * Removes the first matching label by copying the labels before and after it into a shorter
     * array.
     */
    public final void removeTab(String label)
    {
        for(int i = 0; i < tabs.length; i++)
        {
            if(!tabs[i].equals(label))
                continue;
            int index = i;

            if(index < 0 || index >= tabCount)
                break;
            String newLabels[] = new String[tabCount - 1];
            int j = 0;
            do
            {
                if(j >= index)
                    break;
                newLabels[j] = tabs[j];
                j++;
            } while(true);
            j = index + 1;
            do
            {
                if(j >= tabCount)
                    break;
                newLabels[j - 1] = tabs[j];
                j++;
            } while(true);
            tabCount--;
            tabs = newLabels;
            updateTabWidth();
            break;
        }

    }

    public final void reset()
    {
    }

    /**
     * Unselected tab: a sunken panel with its label clipped to 97 pixels. blinkCounter/4%2 is odd
     * for counter values 4 to 7, so a flashing tab loses its hatch for 4 of every 10 updates.
     */
    private void drawTab(Graphics g, int x, int y, String label)
    {
        MainCanvas.drawPanelDown(g, x, y, 100, 20, 3);
        g.setClip(x, y, 97, 20);
        TextUtil.setSmallFont();
        TextUtil.drawText(g, label, x + 50, y + 3, 2);
        g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
        // A flashing tab skips the hatch on alternate blink phases
        if(flashingTab == null || !flashingTab.equals(label) || blinkCounter /
           4 % 2 == 0)
            MainCanvas.drawHatch(g, x + 2, y + 2, 96, 16);
    }

    public final void paint(Graphics g)
    {
        // Clears the whole bar to black before the tabs are drawn.
        g.setColor(0);
        g.fillRect(x, y, width, height);
        int i = 0;
        int x;
        // Left-side tabs are drawn in increasing order, so each one overlaps the one before it.
        for(; i < selectedIndex; i++)
        {
            x = this.x + tabWidth * i;
            drawTab(g, x, y, tabs[i]);
        }

        // Right-side tabs are drawn from the far end inwards, so tabs nearer the selection cover
        // the outer ones.
        i = tabCount - 1;
        for(; i > selectedIndex; i--)
        {
            x = this.x + tabWidth * i;
            drawTab(g, x, y, tabs[i]);
        }

        // The selected tab is drawn last, on top of the others
        x = this.x + tabWidth * selectedIndex;
        // The selected tab is raised, without a hatch, and uses the plain font.
        MainCanvas.drawPanelUp(g, x, y, 100, 20);
        g.setClip(x, y, 97, 20);
        TextUtil.setPlainFont();
        TextUtil.drawText(g, tabs[selectedIndex], x + 50, y + 3, 2);
        g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
    }

    /**
     * Taps outside the bar or on the selected tab do nothing.
     */
    public final void onPointerPressed(int x, int y)
    {
        if(x < this.x || x > this.x + width || y < this.y || y > this.y + height)
            return;
        // A left tab's visible strip runs from its own left edge to the next tab's left edge.
        for(int i = 0; i < selectedIndex; i++)
            if(x >= this.x + tabWidth * i && x <= this.x + tabWidth * (i + 1))
            {
                selectedIndex = i;
                notifySelection();
                return;
            }

        // A right tab's visible strip runs from the previous tab's right edge to its own. With
        // spacing 70, tab 2 is hit between x+170 and x+240.
        for(int i = tabCount - 1; i > selectedIndex; i--)
            if(x >= (this.x + tabWidth * (i - 1)) + 100 && x <= this.x + tabWidth * i + 100)
            {
                selectedIndex = i;
                notifySelection();
                return;
            }

    }

    /**
     * Stops at the first tab; there is no wrap-around.
     */
    public final void selectPrevious()
    {
        if(selectedIndex > 0)
        {
            selectedIndex--;
            notifySelection();
        }
    }

    /**
     * Selecting the flashing tab stops its blinking; the screen is told only when it has been set.
     */
    public final void notifySelection()
    {
        if(tabs[selectedIndex].equals(flashingTab))
            flashingTab = null;
        if(screen != null)
            screen.selectTab(tabs[selectedIndex]);
    }

    public final void onPointerReleased(int x, int y)
    {
    }

    public final String getTypeName()
    {
        return "olaTab";
    }

    /**
     * Counts 0 to 9 and repeats, driving the blink phase in drawTab.
     */
    public final void update()
    {
        blinkCounter = (blinkCounter + 1) % 10;
    }

    /**
     * tabCount must match tabs.length; paint and notifySelection index tabs with selectedIndex.
     */
    public int selectedIndex;
    public String tabs[];
    public int tabCount;
    private int tabWidth;
    public ChatScreen screen;
    /**
     * Label whose hatch blinks until that tab is selected; null disables blinking.
     */
    public String flashingTab;
    private int blinkCounter;

    public final void handleKey(int key)
    {
    }
}
