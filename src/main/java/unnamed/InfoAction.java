/*
 * Shows a please-wait message and queues a request for the user's profile.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class PleaseWaitCommand extends Action {

    PleaseWaitCommand(MainController controller) {
    }

    public final void perform() {
        AppState.showError("Vui lòng chờ...");
        NetworkCalls.queueGetProfile();
    }
}
