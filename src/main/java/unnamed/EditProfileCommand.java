/*
 * Checks the texts of MainCanvas's top and bottom layers and submits them as a profile edit. If
 * either is empty, a marquee is shown and nothing else happens.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class EditProfileCommand extends Action
{

    public final void perform()
    {
        if(MainCanvas.topLayer.getText() == null || MainCanvas.topLayer.getText().length() <= 0)
        {
            MainCanvas.addMarquee("Nh\u1EADp t\u00EAn hi\u1EC3n th\u1ECB", 5);
            return;
        }
        if(MainCanvas.bottomLayer.getText() == null || MainCanvas.bottomLayer.getText().length() <= 0)
        {
            MainCanvas.addMarquee("Nh\u1EADp s\u1ED1 \u0111i\u1EC7n tho\u1EA1i", 5);
            return;
        }
        // If both texts equal the stored displayName and phoneNumber, nothing is sent and dialogs
        // are just cleared, which avoids a server round trip for unchanged values.
        if(MainCanvas.displayName.equals(MainCanvas.topLayer.getText()) && MainCanvas.phoneNumber.equals(MainCanvas.bottomLayer.getText()))
        {
            MainCanvas.clearDialogs();
        } else
        {
            MainCanvas.showError("Vui l\362ng ch\u1EDD...");
            ServerConnection.queueEditProfile(MainCanvas.topLayer.getText(), MainCanvas.bottomLayer.getText());
        }
    }

    EditProfileCommand(ChatScreen screen)
    {
    }
}
