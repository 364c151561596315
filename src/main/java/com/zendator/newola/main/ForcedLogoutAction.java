/*
 * Forces a logout by showing a wait message, disconnecting, pausing, then clearing dialogs and
 * returning to the login screen.
 */
package com.zendator.newola.main;

import unnamed.MainCanvas;
import unnamed.ServerConnection;

final class ForcedLogoutAction extends Action {
	ForcedLogoutAction(ServerEventHandler handler) {
	}

	public final void perform() {
		MainCanvas.showError("Vui lòng chờ...");
		ServerConnection.disconnect();

		try {
			// An interrupt only cuts this 500 ms pause short; the logout still finishes.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}

		MainCanvas.clearDialogs();
		MainCanvas.showLoginScreen();
	}
}
