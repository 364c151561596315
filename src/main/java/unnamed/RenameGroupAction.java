package unnamed;

import com.zendator.newola.main.Action;

final class RenameGroupAction extends Action {
   RenameGroupAction(RenameGroupMenuAction owner) {
   }

   public final void perform() {
      if(MainCanvas.topLayer.getText() != null && TextUtil.normalize(MainCanvas.topLayer.getText()).length() > 0) {
         if(MainCanvas.menuScreen.friendList.containsGroup(TextUtil.normalize(MainCanvas.topLayer.getText()))) {
            MainCanvas.showAlert("Nhóm đã tồn tại");
         } else {
            ServerConnection.queueRenameGroup(MainCanvas.menuScreen.friendList.getSelectedItem(), MainCanvas.topLayer.getText());
            BuddyList list = MainCanvas.menuScreen.friendList;
            String selected = MainCanvas.menuScreen.friendList.getSelectedItem();
            String newName = MainCanvas.topLayer.getText();
            String oldName = selected;

            for(int i = 0; i < list.groups.length; ++i) {
               if(list.groups[i].getName().equals(oldName)) {
                  list.groups[i].setName(newName);
               }
            }

            list.refresh();
            MainCanvas.closeDialog();
         }
      } else {
         MainCanvas.addMarquee("Nhập tên nhóm mới", 5);
      }
   }
}
