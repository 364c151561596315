/*
 * Starts registration by showing a wait message, setting MainCanvas.eventHandler as the server
 * connection's listener, and then queuing a registration request.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class OpenRegisterCommand extends Action
{

    OpenRegisterCommand(LoginScreen loginscreen)
    {
    }

    public final void perform()
    {
        MainCanvas.showError("Vui l\u00F2ng ch\u1EDD...");
        // The listener is set before the registration request is queued.
        ServerConnection.setListener(MainCanvas.eventHandler);
        ServerConnection.
                queueRegistration();
    }
}
