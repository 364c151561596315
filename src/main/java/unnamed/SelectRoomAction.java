/*
 * Runs the room list's onSelect for the selected row, ignoring the chat screen passed in.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SelectRoomAction extends Action
{
	SelectRoomAction(ChatScreen owner)
	{
	}

	public final void perform()
	{
		MainCanvas.menuScreen.roomList.onSelect();
	}
}
