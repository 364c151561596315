/*
 * Returns to the main menu screen through setScreenWithCleanup with false when the popup backs
 * out.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ReturnToBuddyListCommand extends Action {

    ReturnToBuddyListCommand(ChatOptionsAction parent) {
    }

    public final void perform() {
        MainCanvas.setScreenWithCleanup(MainCanvas.menuScreen, false);
    }
}
