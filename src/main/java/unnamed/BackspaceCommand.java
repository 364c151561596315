package unnamed;

import com.zendator.newola.main.Action;

/**
 * Deletes the character before the bound text input field's cursor, but only while the field
 * has focus.
 */
final class BackspaceCommand extends Action {
    private TextInputField field;

    BackspaceCommand(TextInputField textInputField) {
        this.field = textInputField;
    }

    public final void perform() {
        if (this.field.isFocused()) {
            this.field.reset();
        }
    }
}
