/*
 * Shows a wait message and queues a download of the image selected in the image vault list,
 * passing that entry's name and path from the screen's images array.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class LiveViewAction extends Action {

    private ChatScreen chatScreen;

    LiveViewAction(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    public final void perform() {
        MainCanvas.showError("Vui lòng chờ...");
        ServerConnection.queueDownloadImage(chatScreen.images[MainCanvas.menuScreen.imageList.getSelectedIndex()].name, chatScreen.images[MainCanvas.menuScreen.imageList.getSelectedIndex()].sender);
    }
}
