package com.zendator.newola.main;

import unnamed.BaseScreen;
import unnamed.MainCanvas;
import unnamed.YahooListBox;

final class ClearYahooListAction extends Action {
	ClearYahooListAction(ServerEventHandler handler) {
	}

	public final void perform() {
		if (MainCanvas.menuScreen.yahooList == null) {
			MainCanvas.clearDialogs();
		} else {
			MainCanvas.menuScreen.friendList.reload();
			MainCanvas.menuScreen.tabBar.selectTab("Ola|");
			MainCanvas.menuScreen.tabBar.removeTab("Yahoo!");
			MainCanvas.menuScreen.yahooList.reset();
			BaseScreen screen = MainCanvas.menuScreen;
			YahooListBox list = MainCanvas.menuScreen.yahooList;
			screen.removeItemsById("yahooList");
			MainCanvas.menuScreen.yahooList = null;
			MainCanvas.closeDialog();
		}
	}
}
