/*
 * Action that shows a fixed alert; the login screen passed to the constructor is not kept.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ResetHelpCommand extends Action
{

    ResetHelpCommand(LoginScreen loginscreen)
    {
    }

    public final void perform()
    {
        MainCanvas.showAlert("So\u1EA1n tin \"RESET_<Nick Ola>\" g\u1EEDi 8031 (500\u0111)");
    }
}
