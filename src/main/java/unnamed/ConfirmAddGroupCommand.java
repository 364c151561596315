/*
 * Validates the group name typed in the top-layer dialog, after TextUtil.trim. An empty name
 * shows a prompt marquee, and a name the buddy list already has shows an alert. Otherwise the
 * dialog is replaced by a wait message, and the add request is queued with ServerConnection.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ConfirmAddGroupCommand extends Action {
	ConfirmAddGroupCommand(AddGroupCommand parent) {
	    
	  }

	public final void perform() {
		if (TextUtil.trim(MainCanvas.topLayer.getText()) != null && TextUtil.trim(MainCanvas.topLayer.getText()).length() > 0) {
		      if (MainCanvas.menuScreen.contactList.containsGroup(TextUtil.trim(MainCanvas.topLayer.getText()))) {
		        MainCanvas.showAlert("Nhóm đã tồn tại");
		        return;
		      }

		      String name = TextUtil.trim(MainCanvas.topLayer.getText());
		      MainCanvas.closeDialog();
		      MainCanvas.showError("Vui lòng chờ...");
		      // Queued once the wait message shows, so a fast reply closes it
		      ServerConnection.queueAddGroup(name);
		    } else {
		      MainCanvas.addMarquee("Nhập tên nhóm", 5);
		    }
	}
}
