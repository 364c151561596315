/*
 * Asks whether to turn off the Yahoo chat window; "Có" runs ResetYahooChatCommand and "Không" runs
 * the shared okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class CloseYahooAction extends Action {

    CloseYahooAction(ChatScreen controller) {
    }

    public final void perform() {
        String[] optionLabels = new String[]{"Có", "Không"};
        Action[] actions = new Action[]{
            new ResetYahooChatCommand(this), MainCanvas.okAction
        };
        MainCanvas.showDialog("Bạn có muốn tắt cửa sổ chat Yahoo?", optionLabels, actions, 1);
    }
}
