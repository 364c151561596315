/*
 * Returns to the menu screen and, unless MainCanvas.cachedFlag is set, shows a message and queues
 * an image-list request to the server.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class CloseImageOptionsCommand extends Action
{

    public final void perform()
    {
        MainCanvas.setScreenWithCleanup(MainCanvas.menuScreen, false);
        if(!MainCanvas.cachedFlag)
        {
            MainCanvas.showError("Vui l\362ng ch\u1EDD...");
            ServerConnection.queueGetImageList();
        }
    }

    CloseImageOptionsCommand(ChatScreen screen)
    {
    }
}
