/*
 * Dialog action that shows a message and queues an image-list request unless MainCanvas.cachedFlag
 * is set, then clears the dialogs in either case.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ContinueViewCommand extends Action
{

    ContinueViewCommand(ViewImageWarningCommand viewimagewarningcommand)
    {
    }

    public final void perform()
    {
        if(!MainCanvas.cachedFlag)
        {
            MainCanvas.showError("Vui l\u00F2ng ch\u1EDD...");
            ServerConnection.queueGetImageList();
        }
        MainCanvas.clearDialogs();
    }
}
