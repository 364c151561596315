/*
 * When menu labels exist, shows a message and queues removal of the group whose server name is at
 * the list's selected index, so serverNames must line up with the list rows.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RemoveItemCommand extends Action
{

    public final void perform()
    {
        if(MainCanvas.menuLabels != null && MainCanvas.menuLabels.length > 0)
        {
            MainCanvas.showError("Vui l\362ng ch\u1EDD...");
            ServerConnection.queueRemoveGroup(MainCanvas.serverNames[BuddyListScreen.list.getSelectedIndex()]);
        }
    }

    RemoveItemCommand(BuddyListScreen buddylistscreen)
    {
    }
}
