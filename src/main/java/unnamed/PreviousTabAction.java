/*
 * Moves the owning chat screen's tab bar selection back to the previous tab.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class PreviousTabAction extends Action {
   private ChatScreen screen;

   PreviousTabAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      this.screen.tabBar.selectPrevious();
   }
}
