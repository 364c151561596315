/*
 * Switches to the Yahoo tab when a Yahoo list already exists. Otherwise it opens a dialog asking
 * for the Yahoo nick, whose OK runs YahooLoginCommand.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class YahooAction extends Action {

    YahooAction(ChatScreen controller) {
    }

    public final void perform() {
        if (MainCanvas.menuScreen.yahooList != null) {
            MainCanvas.menuScreen.tabBar.selectTab("Yahoo!");
            return;
        }
        String[] optionLabels = new String[]{"OK", "Hủy"};
        Action[] actions = new Action[]{
            new YahooLoginCommand(this), MainCanvas.okAction
        };
        MainCanvas.showDialog("Nick Yahoo:", optionLabels, actions, 6);
    }
}
