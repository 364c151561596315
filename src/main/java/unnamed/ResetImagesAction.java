/*
 * Closes the image vault: selects "Ola|" first so the removed tab is not the selected one, resets
 * and removes the panel, and drops the panel and images so showImageList recreates them next time.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ResetImagesAction extends Action {

    private ChatScreen chatScreen;

    ResetImagesAction(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    public final void perform() {
        System.gc();
        MainCanvas.menuScreen.tabBar.selectTab("Ola|");
        MainCanvas.menuScreen.tabBar.removeTab("Kho ảnh");
        MainCanvas.menuScreen.imageList.reset();
        MainCanvas.menuScreen.removeItemsById("imageList");
        MainCanvas.menuScreen.imageList = null;
        chatScreen.images = null;
        System.gc();
    }
}
