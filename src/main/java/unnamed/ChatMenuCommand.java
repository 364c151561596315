/*
 * Builds the chat screen's main popup menu and opens it, sizing it to its row count. The count
 * starts at 5 and grows by one for each optional row: one adds the current nick as a contact, the
 * other sends an image. Back on the menu runs BackCommand, which reads this command's screen.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChatMenuCommand extends Action
{

    final ChatScreen screen;

    public final void perform()
    {
        // Example: with both optional rows, i = 7, so the menu top is screenHeight - 22 - 133 - 4,
        // at 19 pixels per row.
        int i = 5;
        boolean addNickRow = false;
        boolean sendImageRow = false;
        // The add-contact row is skipped for names with the marker prefix, or names already in the
        // contact list when case is ignored.
        if(!screen.currentNick.startsWith("\243") && !screen.contactList.containsNameIgnoreCase(screen.currentNick))
        {
            addNickRow = true;
            i++;
        }
        // The image row needs snapshot support and a menu title that differs from ownNick.
        if(MainCanvas.canSnapshot && !MainCanvas.ownNick.equals(MainCanvas.menuScreen.currentNick))
        {
            sendImageRow = true;
            i++;
        }
        ChatScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 22 - i * 19 - 4, 100, new BackCommand(this)));
        System.out.println((new StringBuffer("Num of menuuuuuuuuuuuuuuuuuuuuuuuuuuuuuu: ")).append(i).toString());
        ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getSendCommand(screen));
        if(addNickRow)
            ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getAddNickAltCommand(screen));
        if(sendImageRow)
            ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getSendImageCommand(screen));
        ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getSmileyCommand(screen));
        ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getImageVaultCommand(screen));
        ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getGameVaultCommand(screen));
        ChatScreen.getPopupMenu(screen).addItem(ChatScreen.getCloseChatCommand(screen));
        // i - 3 and i - 1 always point at the image-vault and close rows, whichever optional rows
        // were inserted above them; for example 2 and 4 when i = 5.
        ChatScreen.getPopupMenu(screen).markedRows = (new int[] {
            i - 3, i - 1
        });
        MainCanvas.setScreenWithCleanup(ChatScreen.getPopupMenu(screen), false);
    }

    ChatMenuCommand(ChatScreen chatScreen)
    {
        screen = chatScreen;
    }
}
