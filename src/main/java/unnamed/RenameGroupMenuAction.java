/*
 * Opens a two-button confirmation dialog for the selected row of the contact list. A group row
 * offers to rename the group and a contact row offers to move the nick. In both dialogs the second
 * button uses the canvas's shared okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RenameGroupMenuAction extends Action {
   RenameGroupMenuAction(ChatScreen screen) {
   }

   public final void perform() {
      String[] labels;
      if(MainCanvas.menuScreen.contactList.isGroupSelected()) {
         labels = new String[]{"Đổi", "Không"};
         Action[] actions = new Action[2];
         // When chosen, this action reads the new name from MainCanvas.topLayer.
         actions[0] = new RenameGroupAction(this);
         actions[1] = MainCanvas.okAction;
         MainCanvas.showDialog(new StringBuffer("Đổi tên nhóm ").append(MainCanvas.menuScreen.contactList.getSelectedItem()).append(" ").append("thành").toString(), labels, actions, 4);
      } else {
         labels = new String[]{"Chuyển", "Không"};
         Action[] actions = new Action[2];
         actions[0] = new MoveBuddyAction(this);
         actions[1] = MainCanvas.okAction;
         MainCanvas.showDialog(new StringBuffer("Bạn muốn chuyển nick ").append(MainCanvas.menuScreen.contactList.getSelectedItem()).toString(), labels, actions, 2);
      }
   }
}
