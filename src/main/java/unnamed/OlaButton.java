package unnamed;

import com.zendator.newola.main.Action;
import javax.microedition.lcdui.Graphics;

/**
 * A push button item with a short press animation. A select key (16) or a press inside its bounds
 * starts a three-tick timer, and the button is drawn pressed while the timer is positive. The
 * action fires on the second update after the press. Painting clips to the button plus a one-pixel
 * margin and then restores a full-screen clip.
 */
public final class OlaButton extends BaseItem {
    private Action action;
    private String label;
    private int timer = 0;

    public OlaButton(String label, Action action, int x, int y, int width, int height) {
        this.label = label;
        this.action = action;
        this.x = x;
        this.y = y;
        this.width = width;
        // The height is fixed at 20 whatever height is passed in.
        this.height = 20;
    }

    public final void reset() {
    }

    public final void paint(Graphics g) {
        if (this.timer > 0) {
            MainCanvas.drawPanelDown(g, this.x, this.y, this.width, this.height, MainCanvas.lightShades[10]);
        } else {
            MainCanvas.drawPanelUp(g, this.x, this.y, this.width, this.height);
        }
        // One pixel of margin on each side lets the focus frame, drawn at height + 1, stay inside
        // the clip.
        g.setClip(this.x - 1, this.y - 1, this.width + 2, this.height + 2);
        if (isFocused()) {
            TextUtil.setBoldFont();
        } else {
            TextUtil.setPlainFont();
        }
        TextUtil.drawText(g, this.label, (this.width / 2) + this.x, this.y + 4, 2);
        if (isFocused()) {
            g.setColor(MainCanvas.lightShades[20]);
            g.drawRect(this.x + 1, this.y + 1, this.width - 3, this.height - 2);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[30], this.x, this.y, this.width, this.height + 1);
        }
        g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
    }

    public final void update() {
        if (this.timer > 0) {
            this.timer--;
        }
        // Worked through: a press sets the timer to 3. The first update lowers it to 2, and the
        // second lowers it to 1, which performs the action and zeroes the timer. So the action
        // runs once per press.
        if (this.timer == 1 && this.action != null) {
            this.action.perform();
            this.timer = 0;
        }
    }

    public final String getTypeName() {
        return "olaButton";
    }

    public final void handleKey(int key) {
        if (key == 16) {
            this.timer = 3;
        }
    }

    public final void onPointerPressed(int px, int py) {
        // The bounds test is inclusive on all four edges.
        if (px >= this.x && px <= this.x + this.width && py >= this.y && py <= this.y + this.height) {
            this.timer = 3;
        }
    }

    public final void onPointerReleased(int px, int py) {
    }
}
