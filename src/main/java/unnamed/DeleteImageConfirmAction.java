/*
 * Runs after the user confirms deleting an image: queues the server delete for the selected
 * entry's path and name, drops that entry from the local array, adjusts the selection and
 * refreshes the list.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class DeleteImageConfirmAction extends Action {

    private DeleteImageAction parent;

    DeleteImageConfirmAction(DeleteImageAction parent) {
        this.parent = parent;
    }

    public final void perform() {

        MainCanvas.showError("Vui lòng chờ...");
        ServerConnection.queueDeleteImageList(parent.chatScreen.images[parent.chatScreen.imageList.getSelectedIndex()].sender, parent.chatScreen.images[parent.chatScreen.imageList.getSelectedIndex()].name);

        // Copies entries before the selected index, then shifts the rest down by one; e.g. four
        // images with row 1 selected become [0, 2, 3]. An empty array is not reached here because
        // DeleteImageAction returns when the list has no items.
        ImageFileInfo[] tmpImageInfo = new ImageFileInfo[parent.chatScreen.images.length - 1];
        for (int i = 0; i < parent.chatScreen.imageList.getSelectedIndex(); i++) {
            tmpImageInfo[i] = parent.chatScreen.images[i];
        }
        for (int i = parent.chatScreen.imageList.getSelectedIndex(); i < parent.chatScreen.images.length - 1; i++) {
            tmpImageInfo[i] = parent.chatScreen.images[i + 1];
        }
        parent.chatScreen.images = tmpImageInfo;
        // If the selection was on the last row, it moves up one so it still points at a row after
        // the refresh.
        if (parent.chatScreen.imageList.getSelectedIndex() >= parent.chatScreen.imageList.getItemCount() - 1
                && parent.chatScreen.imageList.getItemCount() != 0) {
            parent.chatScreen.imageList.setSelectedIndex(parent.chatScreen.imageList.getSelectedIndex() - 1);
        }
        parent.chatScreen.imageList.reload();
        MainCanvas.clearDialogs();

        // Without the cached flag, the full list is fetched again from the server.
        if (!MainCanvas.cachedFlag) {
            MainCanvas.showError("Vui lòng chờ...");
            ServerConnection.queueGetImageList();
        }
    }
}
