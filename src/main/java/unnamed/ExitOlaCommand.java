/*
 * Action that opens a two-option dialog: the first option runs MainCanvas.cancelAction and the
 * second runs MainCanvas.okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ExitOlaCommand extends Action
{

    ExitOlaCommand(LoginScreen loginscreen)
    {
    }

    public final void perform()
    {
        MainCanvas.showDialog("B\u1EA1n mu\u1ED1n t\u1EAFt Ola?", new String[] {
            "C\u00F3", "Kh\u00F4ng"
        }, new Action[] {
            MainCanvas.cancelAction, MainCanvas.okAction
        }, 1);
    }
}
