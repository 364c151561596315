package unnamed;

import com.zendator.newola.main.Action;

/**
 * Works like ConfirmAddNickCommand but stricter. Text that nullIfBlank turns into null or empty
 * counts as missing, and the nick is lowercased before the duplicate check and the request. This
 * keeps both matched against the lowercased nicks that login stores.
 */
final class ConfirmNewNickCommand extends Action {
    ConfirmNewNickCommand(AddNickOptionsCommand addNickOptionsCommand) {
    }

    public final void perform() {
        if (TextUtil.trim(MainCanvas.topLayer.getText()) == null || TextUtil.trim(MainCanvas.topLayer.getText()).length() <= 0) {
            MainCanvas.addMarquee("Chưa nhập nick Ola!", 5);
        } else if (MainCanvas.menuScreen.contactList.containsNameIgnoreCase(MainCanvas.topLayer.getText().toLowerCase())) {
            MainCanvas.showAlert("Nick đã tồn tại");
        } else {
            String nick = MainCanvas.topLayer.getText().toLowerCase();
            MainCanvas.closeDialog();
            MainCanvas.showError("Vui lòng chờ...");
            // Queued once the wait message shows, so a fast reply closes it
            ServerConnection.queueAddBuddy(nick, MainCanvas.tabBar.getSelected());
        }
    }
}
