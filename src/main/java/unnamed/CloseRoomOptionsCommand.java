/*
 * Returns to the main menu screen through setScreenWithCleanup with false.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class CloseRoomOptionsCommand extends Action {

    CloseRoomOptionsCommand(RoomOptionsCommand parent) {
    }

    public final void perform() {
        MainCanvas.setScreenWithCleanup(MainCanvas.menuScreen, false);
    }
}
