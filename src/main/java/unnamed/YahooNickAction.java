/*
 * Asks for a Yahoo nick through a dialog whose first button runs a ChatAction built from this
 * action and whose second runs MainCanvas.okAction; key code 20 goes to the top layer right after
 * the dialog opens.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class YahooNickAction extends Action {

    final ChatScreen chatScreen;

    YahooNickAction(ChatScreen screen) {
        chatScreen = screen;
    }

    public final void perform() {
        final String[] labels = new String[]{"Chat", "Hủy"};
        final Action[] actions = new Action[]{
            new ChatAction(this),
            MainCanvas.okAction
        };
        MainCanvas.showDialog("Nhập nick Yahoo", labels, actions, 4);
        MainCanvas.topLayer.setMaxChars(20);
    }
}
