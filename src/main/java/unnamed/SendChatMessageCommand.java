/*
 * Sends the text typed in the top layer as one message to the Yahoo list's contacts. If nothing
 * was typed, it shows a marquee asking for chat content instead.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendChatMessageCommand extends Action {

    SendChatMessageCommand(ChatListAction parent) {
    }

    public final void perform() {
        String message;
        String[] nicks;
        if (MainCanvas.topLayer.getText() != null && MainCanvas.topLayer.getText().length() > 0) {
            if (MainCanvas.menuScreen.yahooList.getCurrentGroup().getMembers() == null
                    || MainCanvas.menuScreen.yahooList.getCurrentGroup().getMembers().length == 0) {
                MainCanvas.clearDialogs();
                return;
            }
            message = MainCanvas.topLayer.getText();
            nicks = new String[MainCanvas.menuScreen.yahooList.getCurrentGroup().getMembers().length];
            // The recipients are the names of every contact item in the Yahoo list, in list order.
            for (int i = 0; i < nicks.length; i++) {
                nicks[i] = MainCanvas.menuScreen.yahooList.getCurrentGroup().getMembers()[i].getName();
            }
            ServerConnection.queueTextMessage(nicks, message);
            // The dialog closes only after the message is queued; with empty text it stays open.
            MainCanvas.closeDialog();
            return;
        }
        MainCanvas.addMarquee("Nhập nội dung chat", 5);
    }
}
