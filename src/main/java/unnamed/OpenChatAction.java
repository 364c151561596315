/*
 * Opens the chat selected in the menu screen's friend list; the owner is ignored.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class OpenChatAction extends Action
{
	OpenChatAction(ChatScreen owner)
	{
	}

	public final void perform()
	{
		MainCanvas.menuScreen.friendList.onSelect();
	}
}
