package unnamed;

import com.zendator.newola.main.Action;

final class ActivateAction extends Action {
   private ChatScreen screen;

   ActivateAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      ChatScreen.getSmileyAction(this.screen).perform();
   }
}
