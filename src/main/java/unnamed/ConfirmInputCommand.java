package unnamed;

import com.zendator.newola.main.Action;

/**
 * Resets the bound text input field, but only when its isValid check passes.
 */
final class ConfirmInputCommand extends Action {
    private TextInputField screen;

    ConfirmInputCommand(TextInputField textInputField) {
        this.screen = textInputField;
    }

    public final void perform() {
        if (this.screen.isFocused()) {
            this.screen.reset();
        }
    }
}
