/*
 * Checks the Yahoo nick in the top layer and the password in the bottom layer, showing a marquee
 * for whichever is missing, nick first. Otherwise it saves the login and queues a Yahoo login
 * request.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class LoginCommand extends Action {

    LoginCommand(YahooNickCommand parent) {
    }

    public final void perform() {
        if (AppState.topLayer.getText() != null && AppState.topLayer.getText().length() > 0) {
            if (AppState.bottomLayer.getText() == null || AppState.bottomLayer.getText().length() <= 0) {
                AppState.addMarquee("Chưa nhập mật khẩu!", 5);
                return;
            }
            AppState.showError("Đăng nhập...");
            // The login is saved with the checkbox state before the request is queued, whichever
            // way the checkbox is set.
            LoginService.saveYahooLogin(AppState.topLayer.getText(), AppState.bottomLayer.getText(),
                    AppState.panel.checked, AppState.versionText);
            // The checkbox state decides only the third login argument: 1 when checked, 2 when
            // not. Vendor, screen size, "2.0" and 1 are the same in both cases.
            if (AppState.panel.checked) {
                NetworkCalls.queueLogin(AppState.topLayer.getText(), AppState.bottomLayer.getText(), 1,
                        AppState.vendorNames[AppState.vendorIndex], AppState.screenSizeNames[AppState.screenSize],
                        "2.0", 1);
                return;
            }
            NetworkCalls.queueLogin(AppState.topLayer.getText(), AppState.bottomLayer.getText(), 2,
                    AppState.vendorNames[AppState.vendorIndex], AppState.screenSizeNames[AppState.screenSize],
                    "2.0", 1);
            return;
        }
        AppState.addMarquee("Chưa nhập nick Yahoo", 5);
    }
}
