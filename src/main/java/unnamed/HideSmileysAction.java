/*
 * Turns off the controller's cursor mode, then has it update its soft keys for that mode.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class HideSmileysAction extends Action {

    private ChatScreen controller;

    HideSmileysAction(ChatScreen controller) {
        this.controller = controller;
    }

    public final void perform() {
        controller.cursorMode = false;
        controller.updateSoftKeys();
    }
}
