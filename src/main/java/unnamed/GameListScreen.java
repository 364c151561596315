/*
 * A list screen with 20 px rows. Selecting an entry runs the action of
 * MainCanvas.gameStoreScreen's left soft key, and key handling is left to ItemList.
 */
package unnamed;

public final class GameListScreen extends ItemList {
	public GameListScreen() {
        this.itemHeight = 20;
    }

    public final void onSelect() {
        MainCanvas.gameStoreScreen.leftSoftKey.action.perform();
    }

    public final void reset() {
    }

    public final String getTypeName() {
        return "gameList";
    }

	public final void handleKey(int keyCode) {
		System.out.println("hot game item key pressedddddddddddddddddd");
		super.handleKey(keyCode);
	}
}
