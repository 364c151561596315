package com.zendator.newola.main;

import unnamed.BaseScreen;
import unnamed.MainCanvas;
import unnamed.YahooListBox;

final class ResetYahooListAction extends Action {
	ResetYahooListAction(ServerEventHandler handler) {
	}

	public final void perform() {
		try {
			MainCanvas.menuScreen.friendList.reload();
			MainCanvas.menuScreen.tabBar.selectTab("Ola|");
			MainCanvas.menuScreen.tabBar.removeTab("Yahoo!");
			MainCanvas.menuScreen.yahooList.reset();
			BaseScreen screen = MainCanvas.menuScreen;
			YahooListBox list = MainCanvas.menuScreen.yahooList;
			screen.removeItemsById("yahooList");
			MainCanvas.menuScreen.yahooList = null;
		} catch (Exception e) {
		}

		MainCanvas.clearDialogs();
	}
}
