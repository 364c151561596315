/*
 * Builds the chat screen's popup menu from scratch on each run. It creates a selection menu whose
 * back action returns to the menu screen, adds eight commands taken from the chat screen, marks
 * two rows and shows the menu.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class BuildMenuAction extends Action {
   private ChatScreen screen;

   BuildMenuAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      // The menu's y is the screen height minus 22, 152 and 4; on a 320-pixel screen that is 142.
      ChatScreen.setPopupMenu(this.screen, new SelectionMenu(0, this.screen.screenHeight - 22 - 152 - 4, 120, new ShowMainAction(this)));
      ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getChatCommand(this.screen));
      ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getChatRoomCommand(this.screen));
      ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getYahooCommand(this.screen));
      ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getChangeMessageCommand(this.screen));
      ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getImageVaultCommand(this.screen));
      ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getGameVaultCommand(this.screen));
      ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getChangeThemeCommand(this.screen));
      ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getLogoutCommand(this.screen));
      // Counting the eight added commands from zero, rows 4 and 7 are the image vault and logout
      // entries.
      ChatScreen.getPopupMenu(this.screen).markedRows = new int[]{4, 7};
      MainCanvas.setScreenWithCleanup(ChatScreen.getPopupMenu(this.screen), false);
   }
}
