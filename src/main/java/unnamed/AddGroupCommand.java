/*
 * Opens the add-group dialog, whose confirm button runs ConfirmAddGroupCommand; the group name is
 * limited to 20 characters.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class AddGroupCommand extends Action {
	AddGroupCommand(ChatScreen controller) {
	  }

	  public final void perform() {
	    MainCanvas.showDialog("Thêm nhóm", new String[]{"Thêm", "Hủy"}, new Action[]{new ConfirmAddGroupCommand(this), MainCanvas.okAction}, 4);
	    MainCanvas.topLayer.setMaxChars(20);
	  }
}
