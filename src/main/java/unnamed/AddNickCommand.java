/*
 * Opens a dialog of type 3 that asks for a nick to add. Its text field is pre-filled with the chat
 * screen's current nick. Confirming runs ConfirmAddNickCommand, while the second button uses
 * MainCanvas.okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class AddNickCommand extends Action {
    private ChatScreen screen;

    AddNickCommand(ChatScreen chatScreen) {
        this.screen = chatScreen;
    }

    public final void perform() {
        MainCanvas.showDialog("Thêm nick", new String[]{"Thêm", "Hủy"}, new Action[]{new ConfirmAddNickCommand(this), MainCanvas.okAction}, 3);
        MainCanvas.topLayer.setText(this.screen.currentNick);
        // The cursor is reset after the text is replaced, so it starts at a known position in the
        // pre-filled nick.
        MainCanvas.topLayer.resetCursor();
    }
}
