/*
 * Moves the selected buddy to the group named by the selected tab, first on the server and then in
 * the local list.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChangeStatusAction extends Action
{
	ChangeStatusAction(RenameGroupMenuAction owner)
	{
	}

	public final void perform()
	{
		// Picking the buddy's current group sends nothing and only clears the dialogs.
		if (!MainCanvas.menuScreen.contactList.getCurrentGroup().getName().equals(MainCanvas.tabBar.getSelectedLabel()))
		{
			ServerConnection.queueMoveBuddy(MainCanvas.menuScreen.contactList.getSelectedItem(), MainCanvas.tabBar.getSelectedLabel());
			BuddyList list = MainCanvas.menuScreen.contactList;
			String buddyName = MainCanvas.menuScreen.contactList.getSelectedItem();
			String groupName = MainCanvas.tabBar.getSelectedLabel();
			BuddyEntry moved = null;

			// Take the buddy out of its current group
			for (int i = 0; i < list.groups.length; ++i)
			{
				for (int j = 0; j < list.groups[i].getChildren().length; ++j)
				{
					if (list.groups[i].getChildren()[j].getName().equals(buddyName))
					{
						moved = list.groups[i].getChildren()[j];
						list.groups[i].removeChild(buddyName);
						break;
					}
				}
			}

			// Put it into the target group
			for (int i = 0; i < list.groups.length; ++i)
			{
				// The buddy is added to every group whose name matches the target.
				if (list.groups[i].getName().equals(groupName))
				{
					list.groups[i].addChild(moved);
				}
			}

			list.refresh();
			MainCanvas.closeDialog();
		}
		else
		{
			MainCanvas.clearDialogs();
		}
	}
}
