/*
 * Returns to MainCanvas.loginScreen when the login menu's back action fires.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class BackToMenuCommand extends Action {
    BackToMenuCommand(LoginOptionsCommand loginCommand) {
    }

    public final void perform() {
        MainCanvas.setScreen(MainCanvas.loginScreen);
    }
}
