/*
 * Logs out of Yahoo and removes Yahoo from the menu screen: the friend list is reloaded, the Ola
 * tab is selected, and the Yahoo tab and list are closed and removed.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ResetYahooChatCommand extends Action {

    ResetYahooChatCommand(CloseYahooAction parent) {
    }

    public final void perform() {
        ServerConnection.queueLogout(1);
        MainCanvas.cachedFlag = false;
        MainCanvas.menuScreen.friendList.reload();
        MainCanvas.menuScreen.tabBar.selectTab("Ola|");
        MainCanvas.menuScreen.tabBar.removeTab("Yahoo!");
        MainCanvas.menuScreen.yahooList.reset();
        MainCanvas.menuScreen.removeItemsById("yahooList");
        // A null yahooList is what makes YahooAction show the login dialog again.
        MainCanvas.menuScreen.yahooList = null;
        MainCanvas.closeDialog();
    }
}
