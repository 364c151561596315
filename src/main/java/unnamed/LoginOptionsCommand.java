/*
 * Builds a fresh six-item SelectionMenu from the login screen's buttons, stores it on the screen
 * and makes it the current screen. BackToMenuCommand is its back action.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class LoginOptionsCommand extends Action {
    private LoginScreen screen;

    LoginOptionsCommand(LoginScreen formScreen) {
        this.screen = formScreen;
    }

    public final void perform() {
        // The top edge sits 22 + 114 + 4 pixels above the screen bottom, so a screen height of 320
        // gives y = 180, at width 100.
        LoginScreen.setMenu(this.screen, new SelectionMenu(0, (this.screen.screenHeight - 22) - 114 - 4, 100, new BackToMenuCommand(this)));
        LoginScreen.getMenu(this.screen).addItem(LoginScreen.getLoginButton(this.screen));
        LoginScreen.getMenu(this.screen).addItem(LoginScreen.getRegisterButton(this.screen));
        LoginScreen.getMenu(this.screen).addItem(LoginScreen.getForgotPasswordButton(this.screen));
        LoginScreen.getMenu(this.screen).addItem(LoginScreen.getGameStoreButton(this.screen));
        LoginScreen.getMenu(this.screen).addItem(LoginScreen.getThemeButton(this.screen));
        LoginScreen.getMenu(this.screen).addItem(LoginScreen.getExitButton(this.screen));
        // Rows 3 and 5 are marked, which are the game store and exit entries in the order added
        // above.
        LoginScreen.getMenu(this.screen).markedRows = new int[]{3, 5};
        MainCanvas.setScreenWithCleanup(LoginScreen.getMenu(this.screen), false);
    }
}
