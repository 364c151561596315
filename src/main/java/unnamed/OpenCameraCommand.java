/*
 * Shows a wait message, calls MainCanvas.resetCaches, and then sets the dirty flag on the chat
 * screen it was built with, which is the only state it holds.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class OpenCameraCommand extends Action
{

    OpenCameraCommand(ChatScreen chatscreen)
    {
        screen = chatscreen;
    }

    public final void perform()
    {
        MainCanvas.showError("Vui l\u00F2ng ch\u1EDD...");
        MainCanvas.resetCaches();
        screen.dirty = true;
    }

    private ChatScreen screen;
}
