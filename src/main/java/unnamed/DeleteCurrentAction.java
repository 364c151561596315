/*
 * Clears the text in the controller's input box; nothing else changes.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RefreshCommand extends Action {

    private MainController controller;

    RefreshCommand(MainController controller) {
        this.controller = controller;
    }

    public final void perform() {
        controller.inputBox.clearText();
    }
}
