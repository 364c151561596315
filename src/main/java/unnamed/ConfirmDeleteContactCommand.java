/*
 * Deletes the buddy list's current group: it shows a wait message and queues the server removal.
 * It then clears the dialogs and removes the group locally by the same name.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ConfirmDeleteContactCommand extends Action {

	ConfirmDeleteContactCommand(DeleteContactCommand parent) {
		  
	  }
	
	public final void perform() {
		MainCanvas.showError("Vui lòng chờ...");
		ServerConnection.queueRemoveGroup(MainCanvas.menuScreen.contactList.getCurrentGroup().getGroupName());
		MainCanvas.clearDialogs();
		MainCanvas.menuScreen.contactList.removeGroup(MainCanvas.menuScreen.contactList.getCurrentGroup().getGroupName());
	}
}
