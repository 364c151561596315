/*
 * Leaves the game list for the login screen when ownNick is null or empty, otherwise for the
 * menu screen. It then drops gameNames, gameIds and the shared list and requests garbage
 * collection.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class CloseGameListAction extends Action
{

    public final void perform()
    {
        if(MainCanvas.ownNick == null || MainCanvas.ownNick.length() == 0)
            MainCanvas.currentScreen = MainCanvas.loginScreen;
        else
            MainCanvas.currentScreen = MainCanvas.menuScreen;
        MainCanvas.gameNames = null;
        MainCanvas.gameIds = null;
        GameStoreScreen.gameList = null;
        System.gc();
    }

    CloseGameListAction(GameStoreScreen screen)
    {
    }
}
