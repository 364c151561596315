package unnamed;

import com.zendator.newola.main.Action;

/**
 * Marks the owning register screen as submitted and then shows the login screen. After that,
 * CheckLoginCommand no longer switches to the image screen.
 */
final class ReloadMainCommand extends Action {
    private RegisterScreen contacts;

    ReloadMainCommand(RegisterScreen registerScreen) {
        this.contacts = registerScreen;
    }

    public final void perform() {
        RegisterScreen.setSubmitted(this.contacts, true);
        MainCanvas.showLoginScreen();
    }
}
