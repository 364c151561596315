/*
 * Leaves the chat room selected in the room list and tears down the room tab.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class LeaveRoomAction extends Action
{
	LeaveRoomAction(LeaveRoomConfirmAction owner)
	{
	}

	public final void perform()
	{
		// Only the first selected room gets a quit request. The tab and list cleanup below runs
		// even when no room is selected.
		for (int i = 0; i < MainCanvas.menuScreen.roomList.rooms.length; ++i)
		{
			if (MainCanvas.menuScreen.roomList.rooms[i].isSelected())
			{
				ServerConnection.queueQuitRoom(MainCanvas.menuScreen.roomList.rooms[i].roomId);
				break;
			}
		}

		MainCanvas.menuScreen.tabBar.select("Ola|");
		MainCanvas.menuScreen.tabBar.closeTab("Phòng chat");
		MainCanvas.menuScreen.roomList.reset();
		MainCanvas.menuScreen.removeItemsById("publicRoom");
		MainCanvas.menuScreen.roomList = null;
		MainCanvas.closeDialog();
	}
}
