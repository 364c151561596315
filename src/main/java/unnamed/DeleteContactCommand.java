/*
 * Starts a delete from the buddy list. If a group is selected, only an empty group may be deleted,
 * and confirmation runs ConfirmDeleteContactCommand. Otherwise the dialog names the selected
 * contact, and confirmation runs ConfirmDeleteNickCommand.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class DeleteContactCommand extends Action {
	 DeleteContactCommand(ChatScreen controller) {
		    
		  }
	 
	 public final void perform() {
		 // isGroupSelected() decides between the group branch and the contact branch.
		 if (MainCanvas.menuScreen.contactList.isGroupSelected()) {
		      if (MainCanvas.menuScreen.contactList.getCurrentGroup().getMembers() != null && MainCanvas.menuScreen.contactList.getCurrentGroup().getMembers().length > 0) {
		        MainCanvas.showAlert("Chỉ có thể xóa 1 nhóm rỗng");
		        return;
		      }

		      MainCanvas.showDialog("Bạn muốn xóa nhóm " + MainCanvas.menuScreen.contactList.getCurrentGroup().getGroupName() + "?", new String[]{"Có", "Không"}, new Action[]{new ConfirmDeleteContactCommand(this), MainCanvas.okAction}, 1);
		      return;
		    }

		    MainCanvas.showDialog("Bạn muốn xóa nick " + MainCanvas.menuScreen.contactList.getSelectedItem() + "?", new String[]{"Có", "Không"}, new Action[]{new ConfirmDeleteNickCommand(this), MainCanvas.okAction}, 1);
		  }
	 
}
