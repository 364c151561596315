/*
 * Shows a please-wait message and queues a request for the user's profile.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class InfoAction extends Action {

    InfoAction(ChatScreen controller) {
    }

    public final void perform() {
        MainCanvas.showError("Vui lòng chờ...");
        ServerConnection.queueGetProfile();
    }
}
