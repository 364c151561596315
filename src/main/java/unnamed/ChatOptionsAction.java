/*
 * Builds a popup menu of six commands whose back action returns to the buddy list, and shows it.
 * The widget's y is screenHeight - 22 - 114 - 4, so a 320-pixel screen places it at 180 with width
 * 120.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class BuildMenuCommand extends Action {

    private MainController controller;

    BuildMenuCommand(MainController controller) {
        this.controller = controller;
    }

    public final void perform() {
        controller.setPopupMenu(new ButtonWidget(0, controller.screenHeight - 22 - 114 - 4, 120,
                new ReturnToBuddyListCommand(this)));
        controller.getPopupMenu().addItem(controller.getChatFromListCommand());
        controller.getPopupMenu().addItem(controller.getChatWithCommand());
        controller.getPopupMenu().addItem(controller.getImageVaultCommand());
        controller.getPopupMenu().addItem(controller.getGameVaultCommand());
        controller.getPopupMenu().addItem(controller.getChangeThemeCommand());
        controller.getPopupMenu().addItem(controller.getMinimizeCommand());
        controller.getPopupMenu().markedRows = new int[]{2, 5};
        // The popup is shown only after all six items and the marked rows are set.
        AppState.setScreenWithCleanup(controller.getPopupMenu(), false);
    }
}
