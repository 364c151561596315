/*
 * Builds a popup menu of six commands whose back action returns to the buddy list, and shows it.
 * The widget's y is screenHeight - 22 - 114 - 4, so a 320-pixel screen places it at 180 with width
 * 120.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChatOptionsAction extends Action {

    private ChatScreen controller;

    ChatOptionsAction(ChatScreen controller) {
        this.controller = controller;
    }

    public final void perform() {
        ChatScreen.setPopupMenu(controller, new SelectionMenu(0, controller.screenHeight - 22 - 114 - 4, 120,
                new ReturnToBuddyListCommand(this)));
        ChatScreen.getPopupMenu(controller).addItem(ChatScreen.getChatListCommand(controller));
        ChatScreen.getPopupMenu(controller).addItem(ChatScreen.getChatWithCommand(controller));
        ChatScreen.getPopupMenu(controller).addItem(ChatScreen.getImageVaultCommand(controller));
        ChatScreen.getPopupMenu(controller).addItem(ChatScreen.getGameVaultCommand(controller));
        ChatScreen.getPopupMenu(controller).addItem(ChatScreen.getChangeThemeCommand(controller));
        ChatScreen.getPopupMenu(controller).addItem(ChatScreen.getMinimizeCommand(controller));
        ChatScreen.getPopupMenu(controller).markedRows = new int[]{2, 5};
        // The popup is shown only after all six items and the marked rows are set.
        MainCanvas.setScreenWithCleanup(ChatScreen.getPopupMenu(controller), false);
    }
}
