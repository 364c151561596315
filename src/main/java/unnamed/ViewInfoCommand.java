/*
 * When menu labels exist, shows the wait message and queues a game-info request (k37) for the game
 * id at the list's selected index; the c35 reply shows the game form.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ViewInfoCommand extends Action
{

    public final void perform()
    {
        if(MainCanvas.gameNames != null && MainCanvas.gameNames.length > 0)
        {
            MainCanvas.showError("Vui l\362ng ch\u1EDD...");
            ServerConnection.queueGetGameInfo(MainCanvas.gameIds[GameStoreScreen.gameList.getSelectedIndex()]);
        }
    }

    ViewInfoCommand(GameStoreScreen screen)
    {
    }
}
