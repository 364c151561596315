/*
 * Moves the selected buddy to the group named by the selected tab, first on the server and then in
 * the local list.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class MoveBuddyAction extends Action
{
	MoveBuddyAction(RenameGroupMenuAction owner)
	{
	}

	public final void perform()
	{
		// Picking the buddy's current group sends nothing and only clears the dialogs.
		if (!MainCanvas.menuScreen.contactList.getCurrentGroup().getGroupName().equals(MainCanvas.tabBar.getSelected()))
		{
			ServerConnection.queueMoveBuddy(MainCanvas.menuScreen.contactList.getSelectedItem(), MainCanvas.tabBar.getSelected());
			BuddyList list = MainCanvas.menuScreen.contactList;
			String buddyName = MainCanvas.menuScreen.contactList.getSelectedItem();
			String groupName = MainCanvas.tabBar.getSelected();
			BuddyEntry moved = null;

			// Take the buddy out of its current group
			for (int i = 0; i < list.groups.length; ++i)
			{
				for (int j = 0; j < list.groups[i].getMembers().length; ++j)
				{
					if (list.groups[i].getMembers()[j].getName().equals(buddyName))
					{
						moved = list.groups[i].getMembers()[j];
						list.groups[i].removeMember(buddyName);
						break;
					}
				}
			}

			// Put it into the target group
			for (int i = 0; i < list.groups.length; ++i)
			{
				// The buddy is added to every group whose name matches the target.
				if (list.groups[i].getGroupName().equals(groupName))
				{
					list.groups[i].addMember(moved);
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
