/*
 * Opens a two-row popup, with change-message and close rows, 120 pixels wide, at the chat screen's
 * right edge.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RoomOptionsCommand extends Action
{

    private ChatScreen screen;

    public final void perform()
    {
        // The y offset reserves 38 pixels for two rows of 19, above a 22-pixel strip and a 4-pixel
        // gap.
        ChatScreen.setPopupMenu(screen, new SelectionMenu(screen.screenWidth - 121, screen.screenHeight - 22 - 38 - 4, 120, new CloseRoomOptionsCommand(this)));
        ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getChangeMessageCommand(screen));
        ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getCloseRoomCommand(screen));
        // Marks row 1, the close item.
        ChatScreen.getPopupMenu(screen).markedRows = (new int[] {
            1
        });
        MainCanvas.setScreenWithCleanup(ChatScreen.getPopupMenu(screen), false);
    }

    RoomOptionsCommand(ChatScreen chatScreen)
    {
        screen = chatScreen;
    }
}
