/*
 * With a Yahoo list selection, asks to send a message to that group; "Gửi" runs
 * SendChatMessageCommand. With no selection, it falls back to the Yahoo list's own onSelect.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChatListAction extends Action {

    ChatListAction(ChatScreen controller) {
    }

    public final void perform() {
        String[] optionLabels;
        Action[] actions;
        if (MainCanvas.menuScreen.yahooList.isGroupSelected()) {
            optionLabels = new String[]{"Gửi", "Không"};
            actions = new Action[]{
                new SendChatMessageCommand(this), MainCanvas.okAction
            };
            MainCanvas.showDialog(
                    new StringBuffer().append(
                    "Gửi tin đến nhóm ").append(
                    MainCanvas.menuScreen.yahooList.getSelectedItem()
                    ).append(" ").append("với nội dung").append(": ").toString(), optionLabels, actions, 4);
        } else {
            MainCanvas.menuScreen.yahooList.onSelect();
        }
    }
}
