/*
 * A one-line picker that shows one string of an array at a time between left and right arrows and
 * steps through the array with wraparound. A key press sets a short flash counter, and update
 * counts it down and moves the selection when the counter reaches 1. A pointer tap in one of the
 * two 18-pixel arrow zones moves the selection on release. index is read by getSelected and paint,
 * so it must stay inside items, and items must not be empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HorizontalList extends BaseItem {
   /**
    * 0 means no arrow is held, 1 the left zone and 2 the right zone; paint uses it to shift the
    * arrow.
    */
   private int pressedZone = 0;
   /**
    * Set to 3 by a left key press and counted down in update; the right counter below works the
    * same way.
    */
   private int leftFlash = 0;
   private int rightFlash = 0;
   public int index = 0;
   public String[] items;
   private String label = "";

   public HorizontalList(String[] items, String label, int x, int y, int width, int height) {
      this.items = items;
      this.label = label;
      this.x = x;
      this.y = y;
      this.width = width;
      // The height is always 20, whatever height is passed in.
      this.height = 20;
   }

   public final String getSelected() {
      return this.items[this.index];
   }

   public final void reset() {
   }

   public final void paint(Graphics g) {
      MainCanvas.drawPanelDown(g, this.x, this.y, this.width, this.height, 4);
      g.setColor(MainCanvas.darkShades[30]);
      g.fillRect(this.x + 18, this.y + 1, 1, this.height - 2);
      g.fillRect(this.x + this.width - 18, this.y + 1, 1, this.height - 2);
      if(this.label != null && this.label.length() > 0) {
         TextUtil.setPlainFont();
         TextUtil.drawText(g, this.label, this.x, this.y - 13, 0);
      }

      if(this.isFocused()) {
         TextUtil.setBoldFont();
      } else {
         TextUtil.setPlainFont();
      }

      // Text that fits in the width minus 30 is centered. Longer text is left-aligned after the
      // left arrow zone and clipped to the middle area, and then the clip is reset to the full
      // screen.
      if(this.width - 30 > TextUtil.stringWidth(this.items[this.index])) {
         TextUtil.drawText(g, this.items[this.index], this.x + this.width / 2, this.y + (this.height - TextUtil.fontHeight()) / 2, 2);
      } else {
         g.setClip(this.x + 18 + 2, this.y, this.width - 36 - 4, this.height);
         TextUtil.drawText(g, this.items[this.index], this.x + 2 + 18, this.y + (this.height - TextUtil.fontHeight()) / 2, 0);
         g.setClip(0, 0, MainCanvas.getScreenWidth(), MainCanvas.getScreenHeight());
      }

      g.setColor(MainCanvas.darkShades[30]);
      int leftOffset = 0;
      // Shifts the arrow one pixel right while it flashes or is held, so the press shows.
      if(this.leftFlash > 0 || this.pressedZone == 1) {
         leftOffset = 1;
      }

      // rightX is relative to x, so the right arrow spans from x + width - 13 to x + width - 6, or
      // one pixel further while pressed.
      int rightX = this.width - 18;
      if(this.rightFlash > 0 || this.pressedZone == 2) {
         ++rightX;
      }

      g.fillTriangle(this.x + 4 + leftOffset, this.y + this.height / 2, this.x + 11 + leftOffset, this.y + this.height / 2 - 3, this.x + 11 + leftOffset, this.y + this.height / 2 + 4);
      g.fillTriangle(this.x + 5 + rightX, this.y + this.height / 2 - 3, this.x + 5 + rightX, this.y + this.height / 2 + 4, this.x + 12 + rightX, this.y + this.height / 2);
      if(this.isFocused()) {
         MainCanvas.drawFrame(g, 16711680, this.x, this.y, this.width, this.height);
      } else {
         MainCanvas.drawFrame(g, MainCanvas.darkShades[30], this.x, this.y, this.width, this.height);
      }
   }

   public final String getTypeName() {
      return "horizontalList";
   }

   public final void handleKey(int key) {
      // The index does not change here; update moves it once the flash counter reaches 1.
      if(key == 14) {
         this.leftFlash = 3;
      } else if(key == 15) {
         this.rightFlash = 3;
      }

   }

   public final void onPointerPressed(int px, int py) {
      if(px >= this.x && px <= this.x + 18 && py >= this.y && py <= this.y + this.height) {
         this.pressedZone = 1;
      } else if(px >= this.x + this.width - 18 && px <= this.x + this.width && py >= this.y && py <= this.y + this.height) {
         this.pressedZone = 2;
      }

   }

   public final void onPointerReleased(int px, int py) {
      if(px >= this.x && px <= this.x + 18 && py >= this.y && py <= this.y + this.height) {
         // Adding length before subtracting keeps the result non-negative; with 3 items, index 0
         // becomes 2.
         this.index = (this.index + this.items.length - 1) % this.items.length;
      } else if(px >= this.x + this.width - 18 && px <= this.x + this.width && py >= this.y && py <= this.y + this.height) {
         this.index = (this.index + 1) % this.items.length;
      }

      // The press state is cleared wherever the pointer is released.
      this.pressedZone = 0;
   }

   public final void update() {
      if(this.leftFlash > 0) {
         --this.leftFlash;
      }

      // With a flash of 3, the first update takes it to 2 and the second to 1, which moves the
      // index. The third takes it to 0 without moving, so each press moves exactly one step.
      if(this.leftFlash == 1) {
         this.index = (this.index + this.items.length - 1) % this.items.length;
      }

      if(this.rightFlash > 0) {
         --this.rightFlash;
      }

      if(this.rightFlash == 1) {
         this.index = (this.index + 1) % this.items.length;
      }

   }
}
