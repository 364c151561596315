package unnamed;

import com.zendator.newola.main.Action;

/**
 * Opens the same add-nick dialog with no pre-filled text, and routes confirmation to
 * ConfirmNewNickCommand.
 */
final class AddNickOptionsCommand extends Action {
    AddNickOptionsCommand(ChatScreen chatScreen) {
    }

    public final void perform() {
        MainCanvas.showDialog("Thêm nick", new String[]{"Thêm", "Hủy"}, new Action[]{new ConfirmNewNickCommand(this), MainCanvas.okAction}, 3);
    }
}
