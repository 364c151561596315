package unnamed;

import com.zendator.newola.main.Action;

/**
 * Handles confirmation of the pre-filled add-nick dialog. An empty entry shows a marquee and keeps
 * the dialog open. A nick already in the contact list raises an alert. Otherwise the dialog is
 * replaced by a waiting message, and the request is queued for the group selected in the tab bar.
 */
final class ConfirmAddNickCommand extends Action {
    ConfirmAddNickCommand(AddNickCommand addCommand) {
    }

    public final void perform() {
        if (MainCanvas.topLayer.getText() == null || MainCanvas.topLayer.getText().length() <= 0) {
            MainCanvas.addMarquee("Chưa nhập nick Ola!", 5);
        } else if (MainCanvas.menuScreen.contactList.containsNameIgnoreCase(MainCanvas.topLayer.getText())) {
            MainCanvas.showAlert("Nick đã tồn tại");
        } else {
            String nick = MainCanvas.topLayer.getText();
            MainCanvas.closeDialog();
            MainCanvas.showError("Vui lòng chờ...");
            // Queued once the wait message shows, so a fast reply closes it
            ServerConnection.queueAddBuddy(nick, MainCanvas.tabBar.getSelected());
        }
    }
}
