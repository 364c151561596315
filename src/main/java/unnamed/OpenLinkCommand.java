/*
 * Opens the URL of the image selected in the menu screen's image list through platformRequest,
 * reading the images array of the warning command's screen. In MIDP, a true result means the
 * MIDlet must exit before the request is served, so it is destroyed. Afterwards the dialogs are
 * cleared, the menu screen is made current, and the image list is requested unless cached. Any
 * exception shows an alert instead.
 */
package unnamed;

import com.zendator.newola.main.Action;
import com.zendator.newola.main.OlaMIDlet;

final class OpenLinkCommand extends Action
{

    OpenLinkCommand(ViewImageWarningCommand viewimagewarningcommand)
    {
        warning = viewimagewarningcommand;
    }

    public final void perform()
    {
        try
        {
            if(OlaMIDlet.instance.platformRequest(warning.screen.images[MainCanvas.menuScreen.imageList
                              .getSelectedIndex()].url))
                OlaMIDlet.instance.notifyDestroyed();
            MainCanvas.clearDialogs();
            if(!MainCanvas.currentScreen.equals(MainCanvas.menuScreen))
                MainCanvas.currentScreen = MainCanvas.menuScreen;
            if(MainCanvas.cachedFlag)
                return;
            MainCanvas.showError("Vui l\u00F2ng ch\u1EDD...");
            ServerConnection.queueGetImageList();
        }
        catch(Exception ex)
        {
            MainCanvas.showAlert("\u0110i\u1EC7n tho\u1EA1i c\u1EE7a b\u1EA1n kh\u00F4ng h\u1ED7 tr\u1EE3 ch\u1EE9c n\u0103ng xem \u1EA3nh n\u00E0y!");
            ex.printStackTrace();
        }
    }

    private ViewImageWarningCommand warning;
}
