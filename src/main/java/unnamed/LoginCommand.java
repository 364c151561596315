/*
 * Validates the login form and, when the nick and password are both filled in, shows a progress
 * dialog and queues a login request. The order matters: the two checkbox states are saved with
 * the credentials through LoginStore, and the connection listener is set to MainCanvas.eventHandler,
 * before the request is queued, so a fast reply cannot come before the login menu's back action.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class LoginCommand extends Action {
    private LoginScreen form;

    LoginCommand(LoginScreen loginScreen) {
        this.form = loginScreen;
    }

    public final void perform() {
        // A missing nick is reported first, so an empty password is only flagged once a nick
        // exists.
        if (this.form.nickField.getText() == null || this.form.nickField.getText().length() <= 0) {
            MainCanvas.addMarquee("Chưa nhập nick Ola!", 5);
        } else if (this.form.passwordField.getText() == null || this.form.passwordField.getText().length() <= 0) {
            MainCanvas.addMarquee("Chưa nhập mật khẩu!", 5);
        } else {
            MainCanvas.showDialog("Đăng nhập...", (String[]) null, (Action[]) null, 0);
            MainCanvas.timeoutTicks = 1;
            ServerConnection.setListener(MainCanvas.eventHandler);
            // The lowercased nick is kept in MainCanvas.ownNick, and other code compares
            // senders and contacts against it.
            MainCanvas.ownNick = this.form.nickField.getText().toLowerCase();
            String rememberFlag = "0";
            if (LoginScreen.getRememberPasswordCheck(this.form).checked) {
                rememberFlag = "1";
            }
            String invisibleLoginFlag = "0";
            if (LoginScreen.getInvisibleLoginCheck(this.form).checked) {
                invisibleLoginFlag = "1";
            }
            // Both flags are saved either way, but the nick and password are stored as typed only
            // when remember-password is checked, and as empty strings otherwise.
            if (LoginScreen.getRememberPasswordCheck(this.form).checked) {
                LoginStore.saveLoginInfo(this.form.nickField.getText(), this.form.passwordField.getText(), rememberFlag, invisibleLoginFlag);
            } else {
                LoginStore.saveLoginInfo("", "", rememberFlag, invisibleLoginFlag);
            }
            // Built as width "x" height, so a 240 by 320 screen sends "240x320".
            String resolution = new StringBuffer().append(MainCanvas.getScreenWidth()).append("x").append(MainCanvas.getScreenHeight()).toString();
            // The login mode argument is 1 when invisible login is checked and 2 otherwise.
            if (!LoginScreen.getInvisibleLoginCheck(this.form).checked) {
                ServerConnection.queueLogin(this.form.nickField.getText().toLowerCase(), this.form.passwordField.getText(), 2, MainCanvas.vendorNames[MainCanvas.vendorIndex], resolution, "2.0", 0);
            } else {
                ServerConnection.queueLogin(this.form.nickField.getText().toLowerCase(), this.form.passwordField.getText(), 1, MainCanvas.vendorNames[MainCanvas.vendorIndex], resolution, "2.0", 0);
            }
        }
    }
}
