/*
 * With a Yahoo list selection, asks to send a message to that group; "Gửi" runs
 * SendChatMessageCommand. With no selection, it falls back to the Yahoo list's own onSelect.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendGroupMessageCommand extends Action {

    SendGroupMessageCommand(MainController controller) {
    }

    public final void perform() {
        String[] optionLabels;
        Action[] actions;
        if (AppState.menuScreen.yahooList.hasSelection()) {
            optionLabels = new String[]{"Gửi", "Không"};
            actions = new Action[]{
                new SendChatMessageCommand(this), AppState.okAction
            };
            AppState.showDialog(
                    new StringBuffer().append(
                    "Gửi tin đến nhóm ").append(
                    AppState.menuScreen.yahooList.getSelectedItem()
                    ).append(" ").append("với nội dung").append(": ").toString(), optionLabels, actions, 4);
        } else {
            AppState.menuScreen.yahooList.onSelect();
        }
    }
}
