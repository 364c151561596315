package com.zendator.newola.main;

import unnamed.BaseScreen;
import unnamed.MainCanvas;
import unnamed.YahooList;

final class ClearYahooListAction extends Action {
	ClearYahooListAction(ServerEventHandler handler) {
	}

	public final void perform() {
		if (MainCanvas.menuScreen.yahooList == null) {
			MainCanvas.clearDialogs();
		} else {
			MainCanvas.menuScreen.olaList.refresh();
			MainCanvas.menuScreen.tabBar.addTab("Ola|");
			MainCanvas.menuScreen.tabBar.removeTab("Yahoo!");
			MainCanvas.menuScreen.yahooList.clear();
			BaseScreen screen = MainCanvas.menuScreen;
			YahooList list = MainCanvas.menuScreen.yahooList;
			screen.removeItemsById("yahooList");
			MainCanvas.menuScreen.yahooList = null;
			MainCanvas.closeDialog();
		}
	}
}
