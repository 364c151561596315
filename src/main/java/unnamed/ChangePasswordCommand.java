/*
 * Closes the current dialog and opens a type 8 FormScreen dialog. Its first button validates
 * through PasswordChangeAction, and its second uses MainCanvas.okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChangePasswordCommand extends Action {
    ChangePasswordCommand(ChatScreen chatScreen) {
    }

    public final void perform() {
        String[] labels = new String[] { "Đổi", "Hủy"};
        Action[] actions = new Action[2];
        actions[0] = new PasswordChangeAction(this);
        actions[1] = MainCanvas.okAction;
        MainCanvas.closeDialog();
        MainCanvas.showDialog("MK cũ:", labels, actions, 8);
    }
}
