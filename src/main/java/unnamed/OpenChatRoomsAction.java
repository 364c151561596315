/*
 * Shows the wait dialog and queues a request for the public room list; the owner is ignored.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class OpenChatRoomsAction extends Action
{
	OpenChatRoomsAction(ChatScreen owner)
	{
	}

	public final void perform()
	{
		MainCanvas.showError("Vui lòng chờ...");
		ServerConnection.queueGetPublicRooms();
	}
}
