/*
 * Returns to the main menu screen through setScreenWithCleanup with false.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ShowBuddyListCommand extends Action {

    ShowBuddyListCommand(Screen parent) {
    }

    public final void perform() {
        AppState.setScreenWithCleanup(AppState.menuScreen, false);
    }
}
