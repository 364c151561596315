package unnamed;

import com.zendator.newola.main.Action;

/**
 * Marks the owning register screen as submitted and then shows the login screen. After that,
 * ReturnToRegisterCommand no longer switches to the register screen.
 */
final class LeaveRegisterCommand extends Action {
    private RegisterScreen screen;

    LeaveRegisterCommand(RegisterScreen registerScreen) {
        this.screen = registerScreen;
    }

    public final void perform() {
        RegisterScreen.setSubmitted(this.screen, true);
        MainCanvas.showLoginScreen();
    }
}
