/*
 * Validates the three fields built by the type 8 dialog, checking the first, second and third for
 * emptiness in turn. It then requires the second and third to match and be at least 6 characters
 * long. An unchanged password only closes dialogs; otherwise a waiting message is shown and the
 * first and second texts are queued with ServerConnection.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class PasswordChangeAction extends Action {
    PasswordChangeAction(ChangePasswordCommand changePasswordCommand) {
    }

    public final void perform() {
        if(MainCanvas.topLayer.getText() == null || MainCanvas.topLayer.getText().length() <= 0) {
            MainCanvas.addMarquee("Chưa điền đủ thông tin!", 5);
        } else if(MainCanvas.bottomLayer.getText() == null || MainCanvas.bottomLayer.getText().length() <= 0) {
            MainCanvas.addMarquee("Chưa điền đủ thông tin!", 5);
        } else if(MainCanvas.sideLayer.getText() == null || MainCanvas.sideLayer.getText().length() <= 0) {
            MainCanvas.addMarquee("Chưa điền đủ thông tin!", 5);
        } else if(!MainCanvas.bottomLayer.getText().equals(MainCanvas.sideLayer.getText())) {
            MainCanvas.addMarquee("2 MK mới phải giống nhau", 5);
        } else if(MainCanvas.bottomLayer.getText().length() < 6) {
            MainCanvas.addMarquee("Mật khẩu phải dài hơn 5 kí tự", 5);
        } else if(MainCanvas.topLayer.getText().equals(MainCanvas.bottomLayer.getText())) {
            MainCanvas.clearDialogs();
        } else {
            MainCanvas.showError("Vui lòng chờ...");
            ServerConnection.queueChangePassword(MainCanvas.topLayer.getText(), MainCanvas.bottomLayer.getText());
        }
    }
}
