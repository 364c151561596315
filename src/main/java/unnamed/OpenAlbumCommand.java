/*
 * Switches the chat screen from the image view back to the image list. It hides and resets the
 * view, makes the list and tab bar focusable, selects the tab with the matching label, queues an
 * image-list request unless cached, and refreshes the soft keys.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class OpenAlbumCommand extends Action
{

    OpenAlbumCommand(ChatScreen chatscreen)
    {
        screen = chatscreen;
    }

    public final void perform()
    {
        screen.imageShown = false;
        screen.imageView.reset();
        screen.imageView.setFocusable(false);
        screen.imageList.setFocused(true);
        screen.imageList.setFocusable(true);
        screen.tabBar.setFocusable(true);
        screen.tabBar.selectTab("Kho \u1EA3nh");
        if(!MainCanvas.cachedFlag)
        {
            MainCanvas.showError("Vui l\u00F2ng ch\u1EDD...");
            ServerConnection.queueGetImageList();
        }
        screen.updateSoftKeys();
    }

    private ChatScreen screen;
}
