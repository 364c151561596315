/*
 * Asks for confirmation before deleting the selected image, returning early when the list is
 * empty; "Có" runs DeleteImageConfirmAction, which reaches the screen through this action's
 * chatScreen field.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class DeleteImageAction extends Action {

    final ChatScreen chatScreen;

    DeleteImageAction(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    public final void perform() {

        if (chatScreen.imageList.getItemCount() == 0) {
            return;
        }
        String[] labels = new String[]{"Có", "Không"};
        Action[] actions = new Action[]{
            new DeleteImageConfirmAction(this),
            MainCanvas.okAction
        };
        MainCanvas.showDialog("Bạn muốn xóa tấm ảnh này?", labels, actions, 1);
    }
}
