/*
 * Switches to the image tab if the image list is already loaded; otherwise it shows a wait message
 * and queues a request for the image list.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class OpenImageFolderCommand extends Action {
	private ChatScreen controller;
	OpenImageFolderCommand(ChatScreen controller) {
	    this.controller = controller;
	  }

	  public final void perform() {
	    if (controller.imageList != null) {
	    	controller.tabBar.selectTab("Kho ảnh");
	      return;
	    }

	    MainCanvas.showError("Vui lòng chờ...");
	    ServerConnection.queueGetImageList();
	  }
}
