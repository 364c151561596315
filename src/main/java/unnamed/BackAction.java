/*
 * Switches the controller's tab bar to the tab whose key is "Ola|".
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendOlaCommand extends Action {

    private MainController controller;

    SendOlaCommand(MainController controller) {
        this.controller = controller;
    }

    public final void perform() {
        controller.tabBar.selectTab("Ola|");
    }
}
