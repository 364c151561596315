/*
 * Makes one received photo the only entry in the menu screen's image store and brings up the image
 * list tab, creating the list and its tab on first use.
 */
package com.zendator.newola.main;

import unnamed.ImageFileInfo;
import unnamed.ImageListScreen;
import unnamed.MainCanvas;

final class PhotoStoreAction extends Action {
	private final String url;
	private final String name;
	private final String sender;
	private final int size;

	PhotoStoreAction(ServerEventHandler owner, String url, String name, String sender, int size) {
		this.url = url;
		this.name = name;
		this.sender = sender;
		this.size = size;
	}

	public final void perform() {
		System.out.println("URL: " + this.url);
		// Integer division turns bytes into whole kilobytes, so 1500 becomes 1 and any size under
		// 1024 becomes 0.
		ImageFileInfo info = new ImageFileInfo(this.name, this.sender,
				MainCanvas.formatDate(System.currentTimeMillis()),
				this.url, this.size / 1024);
		// Replaces the whole images array, so any earlier entries are no longer listed.
		MainCanvas.menuScreen.images = new ImageFileInfo[]{info};
		MainCanvas.cachedFlag = false;
		// On first use the list is created with the screen width and the screen height minus 22
		// and 20, added to the screen, focused, and its tab is inserted at position 1 before being
		// selected.
		if (MainCanvas.menuScreen.imageList == null) {
			MainCanvas.menuScreen.imageList = new ImageListScreen(0, 20, MainCanvas.getScreenWidth(),
					MainCanvas.getScreenHeight() - 22 - 20);
			MainCanvas.menuScreen.imageList.reload();
			MainCanvas.menuScreen.addItem(MainCanvas.menuScreen.imageList);
			MainCanvas.menuScreen.imageList.setFocusable(true);
			MainCanvas.menuScreen.imageList.setFocused(true);
			MainCanvas.menuScreen.tabBar.insertTab("Kho ảnh", 1);
			MainCanvas.menuScreen.imageList.setSelectedIndex(0);
			MainCanvas.menuScreen.tabBar.selectTab("Kho ảnh");
		} else {
			MainCanvas.menuScreen.imageList.reload();
			MainCanvas.menuScreen.imageList.setSelectedIndex(0);
			MainCanvas.menuScreen.tabBar.selectTab("Kho ảnh");
		}

		// Both branches leave imageList non-null by this point.
		MainCanvas.clearDialogs();
		MainCanvas.menuScreen.imageList.update();
	}
}
