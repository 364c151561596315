/*
 * Shows a wait message, then queues a hot-games request; the chat screen passed in is unused.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ShowGameStoreCommand extends Action
{

    ShowGameStoreCommand(ChatScreen chatscreen)
    {
    }

    public final void perform()
    {
        MainCanvas.showError("Vui l\u00F2ng ch\u1EDD...");
        ServerConnection.queueGetHotGames();
    }
}
