package com.zendator.newola.main;

import unnamed.BaseScreen;
import unnamed.MainCanvas;
import unnamed.YahooList;

final class ResetYahooListAction extends Action {
	ResetYahooListAction(ServerEventHandler handler) {
	}

	public final void perform() {
		try {
			MainCanvas.menuScreen.olaList.refresh();
			MainCanvas.menuScreen.tabBar.addTab("Ola|");
			MainCanvas.menuScreen.tabBar.removeTab("Yahoo!");
			MainCanvas.menuScreen.yahooList.clear();
			BaseScreen screen = MainCanvas.menuScreen;
			YahooList list = MainCanvas.menuScreen.yahooList;
			screen.removeItemsById("yahooList");
			MainCanvas.menuScreen.yahooList = null;
		} catch (Exception e) {
		}

		MainCanvas.clearDialogs();
	}
}
