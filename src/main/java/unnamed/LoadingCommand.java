package unnamed;

import com.zendator.newola.main.Action;

final class LoadingCommand extends Action
{

    LoadingCommand(LoginScreen loginscreen)
    {
    }

    public final void perform()
    {
        MainCanvas.showError("Vui l\u00F2ng ch\u1EDD...");
        ServerConnection.setListener(MainCanvas.eventHandler);
        ServerConnection.
                queueRegistration();
    }
}
