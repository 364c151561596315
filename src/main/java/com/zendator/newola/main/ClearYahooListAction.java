/*
 * Removes the Yahoo tab and Yahoo list from the shared menu screen and returns to the Ola| tab, or
 * only clears dialogs when no Yahoo list exists.
 */
package com.zendator.newola.main;

import unnamed.MainCanvas;

final class ClearYahooListAction extends Action {
	ClearYahooListAction(ServerEventHandler handler) {
	}

	public final void perform() {
		// A null list means there is nothing to tear down.
		if (MainCanvas.menuScreen.yahooList == null) {
			MainCanvas.clearDialogs();
		} else {
			MainCanvas.menuScreen.friendList.reload();
			MainCanvas.menuScreen.tabBar.selectTab("Ola|");
			MainCanvas.menuScreen.tabBar.removeTab("Yahoo!");
			MainCanvas.menuScreen.yahooList.reset();
			MainCanvas.menuScreen.removeItemsById("yahooList");
			// Setting the field to null makes this action's next run take the clear-dialogs
			// branch.
			MainCanvas.menuScreen.yahooList = null;
			MainCanvas.closeDialog();
		}
	}
}
