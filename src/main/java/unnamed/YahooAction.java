/*
 * Switches to the Yahoo tab when a Yahoo list already exists. Otherwise it opens a dialog asking
 * for the Yahoo nick, whose OK runs LoginCommand.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class YahooNickCommand extends Action {

    YahooNickCommand(MainController controller) {
    }

    public final void perform() {
        if (AppState.menuScreen.yahooList != null) {
            AppState.menuScreen.tabBar.selectTab("Yahoo!");
            return;
        }
        String[] optionLabels = new String[]{"OK", "Hủy"};
        Action[] actions = new Action[]{
            new LoginCommand(this), AppState.okAction
        };
        AppState.showDialog("Nick Yahoo:", optionLabels, actions, 6);
    }
}
