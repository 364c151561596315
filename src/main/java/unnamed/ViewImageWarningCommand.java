package unnamed;

import com.zendator.newola.main.Action;

/**
 * Asks for confirmation in a two-option dialog. The first option runs OpenLinkCommand and the
 * second runs ContinueViewCommand, both built with this command so that OpenLinkCommand can reach
 * screen.images.
 */
final class ViewImageWarningCommand extends Action
{

    ViewImageWarningCommand(ChatScreen chatscreen)
    {
        screen = chatscreen;
    }

    public final void perform()
    {
        String opts[] = {
            "C\u00F3", "Kh\u00F4ng"
        };
        Action cmds[] = new Action[2];
        cmds[0] = new OpenLinkCommand(this);
        cmds[1] = new ContinueViewCommand(this);
        MainCanvas.showDialog("Xem \u1EA3nh b\u1EB1ng tr\u00ECnh duy\u1EC7t wap c\u00F3 kh\u1EA3 n\u0103ng Ola s\u1EBD ph\u1EA3i \u0111\u00F3ng l\u1EA1i, b\u1EA1n c\u00F3 mu\u1ED1n ti\u1EBFp t\u1EE5c kh\u00F4ng?", opts, cmds, 1);
    }

    /**
     * Read by OpenLinkCommand to find the image URLs.
     */
    final ChatScreen screen;
}
