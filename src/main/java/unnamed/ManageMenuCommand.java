package unnamed;

import com.zendator.newola.main.Action;

/**
 * Builds the chat screen's seven-entry popup menu, anchored near the bottom right, and shows it.
 * ReturnToListCommand is its back action.
 */
final class ManageMenuCommand extends Action {
    private ChatScreen screen;

    ManageMenuCommand(ChatScreen chatScreen) {
        this.screen = chatScreen;
    }

    public final void perform() {
        // The menu is 120 wide with its left edge 121 pixels from the right. It sits 22 + 133 + 4
        // pixels above the bottom, so a 320-high screen gives y = 161.
        ChatScreen.setPopupMenu(this.screen, new SelectionMenu(this.screen.screenWidth - 121, (this.screen.screenHeight - 22) - 133 - 4, 120, new ReturnToListCommand(this)));
        ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getAddNickCommand(this.screen));
        ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getAddGroupCommand(this.screen));
        ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getRenameCommand(this.screen));
        ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getInfoCommand(this.screen));
        ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getChangePasswordCommand(this.screen));
        ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getMinimizeCommand(this.screen));
        ChatScreen.getPopupMenu(this.screen).addItem(ChatScreen.getDeleteCommand(this.screen));
        // Rows 3 and 6 are marked, which are the info and delete entries in the order added above.
        ChatScreen.getPopupMenu(this.screen).markedRows = new int[]{3, 6};
        MainCanvas.setScreenWithCleanup(ChatScreen.getPopupMenu(this.screen), false);
    }
}
