/*
 * Asks the menu screen's room list to refresh, ignoring the chat screen passed in.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RefreshAction2 extends Action
{
	RefreshAction2(ChatScreen owner)
	{
	}

	public final void perform()
	{
		MainCanvas.menuScreen.roomList.refresh();
	}
}
