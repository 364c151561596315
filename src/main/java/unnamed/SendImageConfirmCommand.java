/*
 * Uploads the image in AppState.rawBuffer to the current chat partner after showing a please-wait
 * message.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendImageConfirmCommand extends Action {

    SendImageConfirmCommand(SendImageCommand parent) {
    }

    public final void perform() {
        AppState.showError("Vui lòng chờ...");
        // Yahoo nicks carry a leading '£' that the server does not expect
        if (AppState.menuScreen.currentNick.startsWith("£")) {
            System.out.println("Gui anh cho nick yahoooooooooooooooooooooooooooooooooooooooooooooooooooooooooo");
            // A Yahoo recipient is sent with its first character removed and a final argument of
            // 1. An Ola recipient is sent unchanged with 0.
            NetworkCalls.queueUploadImage(new String[]{AppState.menuScreen.currentNick.substring(1,
                        AppState.menuScreen.currentNick.length())}, AppState.rawBuffer, 1);
            return;
        }
        NetworkCalls.queueUploadImage(new String[]{AppState.menuScreen.currentNick}, AppState.rawBuffer, 0);
    }
}
