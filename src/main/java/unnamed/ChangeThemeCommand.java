/*
 * Opens a message through MainCanvas.showMessage with a SaveThemeCommand as its action, which saves
 * themeIndex and clears dialogs.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChangeThemeCommand extends Action
{

    public final void perform()
    {
        MainCanvas.showMessage("\u0110\u1ED5i ch\u1EE7 \u0111\u1EC1", "\u0110\u00F3ng", new SaveThemeCommand(this), 9);
    }

    ChangeThemeCommand(LoginScreen loginscreen)
    {
    }
}
