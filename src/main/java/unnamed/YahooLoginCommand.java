/*
 * Checks the Yahoo nick in the top layer and the password in the bottom layer, showing a marquee
 * for whichever is missing, nick first. Otherwise it saves the login and queues a Yahoo login
 * request.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class YahooLoginCommand extends Action {

    YahooLoginCommand(YahooAction parent) {
    }

    public final void perform() {
        if (MainCanvas.topLayer.getText() != null && MainCanvas.topLayer.getText().length() > 0) {
            if (MainCanvas.bottomLayer.getText() == null || MainCanvas.bottomLayer.getText().length() <= 0) {
                MainCanvas.addMarquee("Chưa nhập mật khẩu!", 5);
                return;
            }
            MainCanvas.showError("Đăng nhập...");
            // The login is saved with the checkbox state before the request is queued, whichever
            // way the checkbox is set.
            LoginStore.saveYahooLogin(MainCanvas.topLayer.getText(), MainCanvas.bottomLayer.getText(),
                    MainCanvas.invisibleLoginCheck.checked, MainCanvas.ownNick);
            // The checkbox state decides only the third login argument: 1 when checked, 2 when
            // not. Vendor, screen size, "2.0" and 1 are the same in both cases.
            if (MainCanvas.invisibleLoginCheck.checked) {
                ServerConnection.queueLogin(MainCanvas.topLayer.getText(), MainCanvas.bottomLayer.getText(), 1,
                        MainCanvas.vendorNames[MainCanvas.vendorIndex], MainCanvas.screenSizeNames[MainCanvas.screenSize],
                        "2.0", 1);
                return;
            }
            ServerConnection.queueLogin(MainCanvas.topLayer.getText(), MainCanvas.bottomLayer.getText(), 2,
                    MainCanvas.vendorNames[MainCanvas.vendorIndex], MainCanvas.screenSizeNames[MainCanvas.screenSize],
                    "2.0", 1);
            return;
        }
        MainCanvas.addMarquee("Chưa nhập nick Yahoo", 5);
    }
}
