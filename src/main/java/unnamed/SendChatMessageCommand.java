/*
 * Sends the text typed in the top layer as one message to the Yahoo list's contacts. If nothing
 * was typed, it shows a marquee asking for chat content instead.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendChatMessageCommand extends Action {

    SendChatMessageCommand(SendGroupMessageCommand parent) {
    }

    public final void perform() {
        String message;
        String[] nicks;
        if (AppState.topLayer.getText() != null && AppState.topLayer.getText().length() > 0) {
            if (AppState.menuScreen.yahooList.getContacts().getItems() == null
                    || AppState.menuScreen.yahooList.getContacts().getItems().length == 0) {
                AppState.clearDialogs();
            }
            message = AppState.topLayer.getText();
            nicks = new String[AppState.menuScreen.yahooList.getContacts().getItems().length];
            // The recipients are the names of every contact item in the Yahoo list, in list order.
            for (int i = 0; i < nicks.length; i++) {
                nicks[i] = AppState.menuScreen.yahooList.getContacts().getItems()[i].getName();
            }
            NetworkCalls.queueTextMessage(nicks, message);
            // The dialog closes only after the message is queued; with empty text it stays open.
            AppState.closeDialog();
            return;
        }
        AppState.addMarquee("Nhập nội dung chat", 5);
    }
}
