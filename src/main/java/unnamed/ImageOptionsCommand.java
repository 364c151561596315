/*
 * Opens the chat screen's popup menu at x 0, 120 wide, with its top 22 + 57 + 4 pixels above the
 * screen bottom.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ImageOptionsCommand extends Action
{

    ImageOptionsCommand(ChatScreen chatscreen)
    {
        screen = chatscreen;
    }

    public final void perform()
    {
        // On a 320-high screen the top lands at 237.
        screen.showPopupMenu(0, (screen.screenHeight - 22 - 57) - 4, 120);
    }

    private ChatScreen screen;
}
