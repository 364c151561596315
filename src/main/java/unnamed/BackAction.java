/*
 * Switches the controller's tab bar to the tab whose key is "Ola|".
 */
package unnamed;

import com.zendator.newola.main.Action;

final class BackAction extends Action {

    private ChatScreen controller;

    BackAction(ChatScreen controller) {
        this.controller = controller;
    }

    public final void perform() {
        controller.tabBar.selectTab("Ola|");
    }
}
