/*
 * Closes a chat conversation in the friend list and the menu tabs, then rebuilds the owner's menu.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class CloseChatAction extends Action
{
	private ChatScreen owner;

	CloseChatAction(ChatScreen owner)
	{
		this.owner = owner;
	}

	public final void perform()
	{
		// On the conversation tab, the selected friend is removed, and the open nick is also
		// closed only if it is that same friend.
		if (this.owner.tabBar.tabs[this.owner.tabBar.selectedIndex].equals("Đang chat"))
		{
			this.owner.tabBar.selectTab("Đang chat");
			if (this.owner.currentNick != null && this.owner.currentNick.equals(MainCanvas.menuScreen.friendList.getSelectedItem()))
			{
				MainCanvas.menuScreen.inputBox.clear();
				MainCanvas.menuScreen.tabBar.removeTab(this.owner.currentNick);
				this.owner.currentNick = null;
			}

			MainCanvas.menuScreen.friendList.removeItem(MainCanvas.menuScreen.friendList.getSelectedItem());
			this.owner.updateSoftKeys();
		}
		else
		{
			// From any other tab, the currently open nick is removed from the list, its tab is
			// closed and the owner forgets it.
			MainCanvas.menuScreen.inputBox.clear();
			this.owner.tabBar.selectTab("Đang chat");
			MainCanvas.menuScreen.friendList.removeItem(this.owner.currentNick);
			MainCanvas.menuScreen.tabBar.removeTab(this.owner.currentNick);
			this.owner.currentNick = null;
			this.owner.updateSoftKeys();
		}
	}
}
