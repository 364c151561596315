/*
 * Delegates to the chat screen's smiley action, so this shortcut behaves like that action.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SmileyShortcutAction extends Action {
   private ChatScreen screen;

   SmileyShortcutAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      ChatScreen.getSmileyAction(this.screen).perform();
   }
}
