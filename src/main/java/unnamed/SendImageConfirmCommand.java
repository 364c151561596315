/*
 * Uploads the image in MainCanvas.rawBuffer to the current chat partner after showing a please-wait
 * message.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendImageConfirmCommand extends Action {

    SendImageConfirmCommand(SendImageCommand parent) {
    }

    public final void perform() {
        MainCanvas.showError("Vui lòng chờ...");
        // Yahoo nicks carry a leading '£' that the server does not expect
        if (MainCanvas.menuScreen.currentNick.startsWith("£")) {
            System.out.println("Gui anh cho nick yahoooooooooooooooooooooooooooooooooooooooooooooooooooooooooo");
            // A Yahoo recipient is sent with its first character removed and a final argument of
            // 1. An Ola recipient is sent unchanged with 0.
            ServerConnection.queueUploadImage(new String[]{MainCanvas.menuScreen.currentNick.substring(1,
                        MainCanvas.menuScreen.currentNick.length())}, MainCanvas.rawBuffer, 1);
            return;
        }
        ServerConnection.queueUploadImage(new String[]{MainCanvas.menuScreen.currentNick}, MainCanvas.rawBuffer, 0);
    }
}
