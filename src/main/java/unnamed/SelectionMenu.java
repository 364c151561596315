/*
 * Shows a pop-up list of MenuItem labels in 19 px rows, drawn over the background screen. Choosing
 * a row, by key code 16 or by a tap, starts a short flash; paintOverlay counts the flash down and
 * then runs the item's action followed by backAction, which typically closes the menu, unless
 * the action or a server reply has already put up another screen. Key codes 12 and 13 move the
 * selection with wrap-around.
 */
package unnamed;

import com.zendator.newola.main.Action;

import javax.microedition.lcdui.Graphics;

public final class SelectionMenu extends BaseScreen {
	private ObjectList items2;
    private int originX;
    private int originY;
    private int width = 0;
    private int contentHeight = 0;
    private int selectedIndex = 0;
    private Action backAction;
    private int flashTicks = 0;
    public int[] markedRows = null;
    private int itemHighlight;

    public SelectionMenu(int x, int y, int w, Action backAction) {
    	this.originX = x;
        this.originY = y;
        this.width = w;
        this.backAction = backAction;
        this.items2 = new ObjectList();
        this.leftSoftKey = new MenuItem("Chọn", new DelegateCommand(this));
        this.rightSoftKey = new MenuItem("Trở lại", backAction);
    }
    public final void addItem(MenuItem item) {
        this.items2.add(item);
        // Every row is 19 px tall, so contentHeight is always 19 × the item count and sets the
        // panel and hit-test height.
        this.contentHeight += 19;
    }
    protected final void paintContent(Graphics g) {
        MainCanvas.drawBackground(g);
    }

    protected final void paintOverlay(Graphics g) {
        g.setClip(this.originX, this.originY - 3, this.width, this.contentHeight + 6);
        MainCanvas.drawPanelDown(g, this.originX, this.originY - 3, this.width, this.contentHeight + 6, this.items2.size() << 2);
        g.setClip(this.originX + 2, this.originY, this.width - 2, this.contentHeight);

        for(int i = 0; i < this.items2.size(); ++i) {
            this.itemHighlight = 0;
            TextUtil.setPlainFont();
            if (this.selectedIndex == i) {
                MainCanvas.drawPanelDown(g, this.originX + 2, this.originY + i * 19 + 1, this.width - 4, 18, 2);
                TextUtil.setBoldFont();
                // While flashing, the selected label is drawn 1 px lower, which looks like a
                // pressed button.
                if (this.flashTicks > 0) {
                    this.itemHighlight = 1;
                }
            }

            TextUtil.drawText(g, ((MenuItem)this.items2.get(i)).label, this.originX + 8, this.originY + i * 19 + 4 + this.itemHighlight, 0);
        }

        if (this.markedRows != null) {
            for(int i = 0; i < this.markedRows.length; ++i) {
                g.setColor(MainCanvas.darkShades[10]);
                // Each marked row gets a two-pixel separator line along its top edge.
                g.fillRect(this.originX + 5, this.originY + this.markedRows[i] * 19, this.width - 10, 1);
                g.setColor(MainCanvas.lightShades[10]);
                g.fillRect(this.originX + 5, this.originY + this.markedRows[i] * 19 - 1, this.width - 10, 1);
            }
        }

        g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
        if (this.flashTicks > 0) {
            --this.flashTicks;
        }
        // The action runs when the countdown reaches 1: startFlash sets 3, the first paint leaves
        // 2 and the second leaves 1. This gives the pressed look time to show before the action
        // runs.
        if (this.flashTicks == 1 && ((MenuItem)this.items2.get(this.selectedIndex)).action != null) {
            ((MenuItem)this.items2.get(this.selectedIndex)).action.perform();
            if (this.backAction != null) {
                // A server reply that already replaced this menu keeps its screen.
                if (MainCanvas.currentScreen == this) {
                    this.backAction.perform();
                }
                return;
            }
            System.out.println("Back action off this were null");
        }

    }
    protected final void handleKey(int keyCode) {
        super.handleKey(keyCode);
    }

    public final void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        if (keyCode == 12) {
            // Adding size-1 before the modulo moves up without going negative; with 4 items, index
            // 0 becomes 3.
            this.selectedIndex = (this.selectedIndex + this.items2.size() - 1) % this.items2.size();
        } else if (keyCode == 13) {
            this.selectedIndex = (this.selectedIndex + 1) % this.items2.size();
        } else if (keyCode == 16) {
            this.startFlash();
        }

    }

    public final void pointerPressed(int px, int py) {
        super.pointerPressed(px, py);
        if (px >= this.originX && px <= this.originX + this.width && py >= this.originY && py < this.originY + this.contentHeight) {
            // The row is found by integer division; for example, a tap 40 px below originY selects
            // row 2. A tap outside the panel runs backAction instead.
            this.selectedIndex = (py - this.originY) / 19;
            this.startFlash();
        } else if (this.backAction != null) {
            this.backAction.perform();
        }

    }

    public final void startFlash() {
        this.flashTicks = 3;
    }

	
}
