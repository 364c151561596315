/*
 * Shows the wait dialog, queues removal of the selected buddy on the server, removes the same
 * member from the list and clears the dialogs.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ConfirmDeleteNickCommand extends Action
{
	ConfirmDeleteNickCommand(DeleteContactCommand parent)
	{
	}

	public final void perform()
	{
		MainCanvas.showError("Vui lòng chờ...");
		ServerConnection.queueRemoveBuddy(MainCanvas.menuScreen.contactList.getSelectedItem());
		MainCanvas.menuScreen.contactList.removeMember(MainCanvas.menuScreen.contactList.getSelectedItem());
		MainCanvas.clearDialogs();
	}
}
