/*
 * Runs the same Yahoo teardown as the clear action inside a catch that ignores any exception, then
 * clears dialogs either way.
 */
package com.zendator.newola.main;

import unnamed.MainCanvas;

final class ResetYahooListAction extends Action {
	ResetYahooListAction(ServerEventHandler handler) {
	}

	public final void perform() {
		try {
			MainCanvas.menuScreen.friendList.reload();
			MainCanvas.menuScreen.tabBar.selectTab("Ola|");
			MainCanvas.menuScreen.tabBar.removeTab("Yahoo!");
			MainCanvas.menuScreen.yahooList.reset();
			MainCanvas.menuScreen.removeItemsById("yahooList");
			MainCanvas.menuScreen.yahooList = null;
		} catch (Exception e) {
		}

		// Runs whether or not the teardown steps completed.
		MainCanvas.clearDialogs();
	}
}
