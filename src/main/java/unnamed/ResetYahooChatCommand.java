/*
 * Logs out of Yahoo and removes Yahoo from the menu screen: the friend list is reloaded, the Ola
 * tab is selected, and the Yahoo tab and list are closed and removed.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ResetYahooChatCommand extends Action {

    ResetYahooChatCommand(DisableYahooChatCommand parent) {
    }

    public final void perform() {
        NetworkCalls.queueLogout(1);
        AppState.cachedFlag = false;
        AppState.menuScreen.friendList.reload();
        AppState.menuScreen.tabBar.selectTab("Ola|");
        AppState.menuScreen.tabBar.closeTab("Yahoo!");
        AppState.menuScreen.yahooList.reset();
        AppState.menuScreen.removeItemsById("yahooList");
        // A null yahooList is what makes YahooNickCommand show the login dialog again.
        AppState.menuScreen.yahooList = null;
        AppState.closeDialog();
    }
}
