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
    public static GameListScreen gameList;

    public GameStoreScreen() {
        super();
        gameList = new GameListScreen();
        // When gameNames is null the list stays empty, but index 0 is still selected.
        if (MainCanvas.gameNames != null) {
            gameList.getModel().setLabels(new String[MainCanvas.gameNames.length]);
            gameList.getModel().setIcons(new Image[MainCanvas.gameNames.length]);
            for (int i = 0; i < gameList.getModel().getLabels().length; i++) {
                gameList.getModel().getLabels()[i] = String.valueOf(i + 1) + ". " + MainCanvas.gameNames[i];
                gameList.getModel().getIcons()[i] = MainCanvas.gameIcon;
            }
        }
        gameList.x = 0;
        gameList.y = 0;
        gameList.width = MainCanvas.getScreenWidth();
        gameList.height = MainCanvas.getScreenHeight() - 22;
        gameList.setSelectedIndex(0);
        addItem(gameList);
        gameList.setFocused(true);
        leftSoftKey = new MenuItem("Xem thông tin",
                new ViewInfoCommand(this));
        rightSoftKey = new MenuItem("Đóng", new CloseGameListAction(this));
    }

    /**
     * Left and right move focus between items; other keys go to the focused list.
     */
    protected final void handleKey(int keyCode) {
        moveFocusLeftRight(keyCode);
    }
}
