package unnamed;

import com.zendator.newola.main.Action;

/**
 * Takes the dialog text and, if it is not blank, queues it as a status message. The user's own
 * contact entry, keyed by MainCanvas.ownNick, is then renamed to it, and so is their room
 * member entry when a room list holds them.
 */
final class SetStatusMessageCommand extends Action {
    SetStatusMessageCommand(ChangeStatusMessageAction owner) {
    }

    public final void perform() {
        if (!(TextUtil.trim(MainCanvas.topLayer.getText()) == null || TextUtil.trim(MainCanvas.topLayer.getText()).length() <= 0)) {
            ServerConnection.queueStatusMessage(MainCanvas.topLayer.getText());
            MainCanvas.menuScreen.contactList.setItemTag(MainCanvas.ownNick, MainCanvas.topLayer.getText());
            if (MainCanvas.menuScreen.roomList != null && MainCanvas.menuScreen.roomList.containsMember(MainCanvas.ownNick)) {
                MainCanvas.menuScreen.roomList.setItemNick(MainCanvas.ownNick, MainCanvas.topLayer.getText());
            }
        }
        // The dialog is closed even when the text was blank and nothing was sent.
        MainCanvas.closeDialog();
    }
}
