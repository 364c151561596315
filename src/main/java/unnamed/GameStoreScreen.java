/*
 * Menu screen holding one focused list filled from MainCanvas.gameNames as numbered entries with
 * the game icon. The list is sized to the full screen width and the height minus 22. The soft keys
 * view information or close.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class GameStoreScreen extends BaseScreen {

    /**
     * The list is static, so each new GameStoreScreen replaces the list every other user of this
     * class sees.
     */
    public static GameListScreen contactList;

    public GameStoreScreen() {
        super();
        contactList = new GameListScreen();
        // When gameNames is null the list stays empty, but index 0 is still selected.
        if (MainCanvas.gameNames != null) {
            contactList.getModel().setLabels(new String[MainCanvas.gameNames.length]);
            contactList.getModel().setIcons(new Image[MainCanvas.gameNames.length]);
            for (int i = 0; i < contactList.getModel().getLabels().length; i++) {
                contactList.getModel().getLabels()[i] = String.valueOf(i + 1) + ". " + MainCanvas.gameNames[i];
                contactList.getModel().getIcons()[i] = MainCanvas.gameIcon;
            }
        }
        contactList.x = 0;
        contactList.y = 0;
        contactList.width = MainCanvas.getScreenWidth();
        contactList.height = MainCanvas.getScreenHeight() - 22;
        contactList.setSelectedIndex(0);
        addItem(contactList);
        contactList.setFocused(true);
        leftSoftKey = new MenuItem("Xem thông tin",
                new ViewInfoCommand(this));
        rightSoftKey = new MenuItem("Đóng", new ActionListener(this));
    }

    /**
     * Left and right move focus between items; other keys go to the focused list.
     */
    protected final void handleKey(int keyCode) {
        moveFocusLeftRight(keyCode);
    }
}
