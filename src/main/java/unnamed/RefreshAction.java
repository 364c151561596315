package unnamed;

import com.zendator.newola.main.Action;

final class RefreshAction extends Action {
   private ChatScreen screen;

   RefreshAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      this.screen.tabBar.selectPrevious();
   }
}
