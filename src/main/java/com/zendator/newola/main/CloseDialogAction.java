/*
 * Prints a console line and then closes the current dialog on the shared canvas.
 */
package com.zendator.newola.main;

import unnamed.MainCanvas;

final class CloseDialogAction extends Action {
    CloseDialogAction(ServerEventHandler handler) {
    }

    public final void perform() {
        System.out.println("Close Dialog khi nhan fail username hoac pass");
        MainCanvas.closeDialog();
    }
}
