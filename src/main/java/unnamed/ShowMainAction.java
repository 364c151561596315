/*
 * Switches the canvas back to the shared menu screen when performed.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ShowMainAction extends Action {
   ShowMainAction(BuildMenuAction owner) {
   }

   public final void perform() {
      MainCanvas.setScreenWithCleanup(MainCanvas.menuScreen, false);
   }
}
