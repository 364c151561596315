/*
 * Runs as the back action of the popup that ChatMenuCommand builds: it goes to
 * MainCanvas.cameraScreen when the owner's chat screen is dirty, otherwise to the menu screen.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class BackCommand extends Action
{

    private ChatMenuCommand owner;

    public final void perform()
    {
        if(owner.screen.dirty)
        {
            MainCanvas.setScreenWithCleanup(MainCanvas.cameraScreen, false);
        } else
        {
            MainCanvas.setScreenWithCleanup(MainCanvas.menuScreen, false);
        }
    }

    BackCommand(ChatMenuCommand menuCommand)
    {
        owner = menuCommand;
    }
}
