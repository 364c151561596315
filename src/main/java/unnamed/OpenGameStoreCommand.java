/*
 * Shows a message and queues a hot-games request on the server connection.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class OpenGameStoreCommand extends Action
{

    public final void perform()
    {
        MainCanvas.showError("Vui l\362ng ch\u1EDD...");
        ServerConnection.queueGetHotGames();
    }

    OpenGameStoreCommand(LoginScreen loginscreen)
    {
    }
}
