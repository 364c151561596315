/*
 * Clears the text in the controller's input box; nothing else changes.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class DeleteCurrentAction extends Action {

    private ChatScreen controller;

    DeleteCurrentAction(ChatScreen controller) {
        this.controller = controller;
    }

    public final void perform() {
        controller.inputBox.clear();
    }
}
