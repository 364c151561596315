/*
 * Confirms a group rename with the text typed into the top-layer input. Blank text shows a prompt
 * and a name that an existing group already uses shows an alert. Otherwise the rename is queued to
 * the server, each local group with the old name is renamed, the list is refreshed and the dialog
 * closes.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RenameGroupAction extends Action {
   RenameGroupAction(RenameGroupMenuAction owner) {
   }

   public final void perform() {
      if(MainCanvas.topLayer.getText() != null && TextUtil.trim(MainCanvas.topLayer.getText()).length() > 0) {
         if(MainCanvas.menuScreen.contactList.containsGroup(TextUtil.trim(MainCanvas.topLayer.getText()))) {
            MainCanvas.showAlert("Nhóm đã tồn tại");
         } else {
            ServerConnection.queueRenameGroup(MainCanvas.menuScreen.contactList.getSelectedItem(), MainCanvas.topLayer.getText());
            BuddyList list = MainCanvas.menuScreen.contactList;
            // Read after the rename is queued, so the selection must still be the group being
            // renamed.
            String oldName = MainCanvas.menuScreen.contactList.getSelectedItem();
            String newName = MainCanvas.topLayer.getText();

            // Renames every group whose name matches, not only the first one.
            for(int i = 0; i < list.groups.length; ++i) {
               if(list.groups[i].getGroupName().equals(oldName)) {
                  list.groups[i].setGroupName(newName);
               }
            }

            // Runs after the names change so the list shows the new name.
            list.refresh();
            MainCanvas.closeDialog();
         }
      } else {
         MainCanvas.addMarquee("Nhập tên nhóm mới", 5);
      }
   }
}
