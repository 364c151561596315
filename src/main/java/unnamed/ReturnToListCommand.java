package unnamed;

import com.zendator.newola.main.Action;

/**
 * Returns to MainCanvas.menuScreen when the contacts popup menu is dismissed.
 */
final class ReturnToListCommand extends Action {
    ReturnToListCommand(ManageMenuCommand contactsCommand) {
    }

    public final void perform() {
        MainCanvas.setScreenWithCleanup(MainCanvas.menuScreen, false);
    }
}
