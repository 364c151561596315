/*
 * Closes the current dialog on the shared canvas when performed.
 */
package com.zendator.newola.main;

import unnamed.MainCanvas;

final class CloseAction extends Action {
    CloseAction(ServerEventHandler handler) {
    }

    public final void perform() {
        MainCanvas.closeDialog();
    }
}
