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
		for (int i = 0; i < MainCanvas.menuScreen.roomList.groups.length; ++i)
		{
			if (MainCanvas.menuScreen.roomList.groups[i].isExpanded())
			{
				ServerConnection.queueQuitRoom(MainCanvas.menuScreen.roomList.groups[i].note);
				break;
			}
		}

		MainCanvas.menuScreen.tabBar.selectTab("Ola|");
		MainCanvas.menuScreen.tabBar.removeTab("Phòng chat");
		MainCanvas.menuScreen.roomList.reset();
		MainCanvas.menuScreen.removeItemsById("publicRoom");
		MainCanvas.menuScreen.roomList = null;
		MainCanvas.closeDialog();
	}
}
