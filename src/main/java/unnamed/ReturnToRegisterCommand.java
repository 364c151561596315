package unnamed;

import com.zendator.newola.main.Action;

/**
 * When the register screen that owns the linked RegisterOptionsAction has not been submitted yet,
 * this switches to MainCanvas.registerScreen. Otherwise it does nothing.
 */
final class ReturnToRegisterCommand extends Action {
    private RegisterOptionsAction optionsAction;

    ReturnToRegisterCommand(RegisterOptionsAction optionsAction) {
        this.optionsAction = optionsAction;
    }

    public final void perform() {
        if (!RegisterScreen.isSubmitted(this.optionsAction.owner)) {
            MainCanvas.setScreen(MainCanvas.registerScreen);
        }
    }
}
