/*
 * Saves the current themeIndex through LoginStore and then clears dialogs; ChangeThemeCommand
 * passes it to showMessage as the action.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SaveThemeCommand extends Action
{

    public final void perform()
    {
        LoginStore.saveThemeIndex(MainCanvas.themeIndex);
        MainCanvas.clearDialogs();
    }

    SaveThemeCommand(ChangeThemeCommand changethemecommand)
    {
    }
}
