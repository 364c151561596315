package unnamed;

import com.zendator.newola.main.Action;

/**
 * Copies the text from the native TextBox held in MainCanvas.notice into a TextInputField. For
 * fields of type 2 it rebuilds the masked copy as one '*' per character, then updates scrolling.
 */
final class TextBoxCommand extends Action {
    private TextInputField screen;

    TextBoxCommand(TextInputField textInputField) {
        this.screen = textInputField;
    }

    public final void perform() {
        this.screen.setText(MainCanvas.notice.getString());
        if (TextInputField.readFieldType(this.screen) == 2) {
            // The mask is cleared first and rebuilt from scratch, so "abc" always gives "***"
            // whatever mask was there before.
            TextInputField.writeMaskedText(this.screen, "");
            for (int i = 0; i < TextInputField.readText(this.screen).length(); i++) {
                String mask = TextInputField.readMaskedText(this.screen);
                TextInputField.writeMaskedText(this.screen, new StringBuffer().append(mask).append("*").toString());
            }
        }
        this.screen.updateScroll();
    }
}
