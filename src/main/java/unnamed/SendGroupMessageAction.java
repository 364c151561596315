/*
 * Starts a message to a whole contact group.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendGroupMessageAction extends Action
{
	SendGroupMessageAction(ChatScreen owner)
	{
	}

	public final void perform()
	{
		// With a selection, a dialog offers to send to that group via SendChatAction; without one,
		// the contact list's onSelect is called instead.
		if (MainCanvas.menuScreen.contactList.isGroupSelected())
		{
			String[] options = new String[]{"Gửi", "Không"};
			Action[] actions = new Action[2];
			actions[0] = new SendChatAction(this);
			actions[1] = MainCanvas.okAction;
			MainCanvas.showDialog((new StringBuffer("Gửi tin đến nhóm ")).append(MainCanvas.menuScreen.contactList.getSelectedItem()).append(" ").append("với nội dung").append(": ").toString(), options, actions, 4);
		}
		else
		{
			MainCanvas.menuScreen.contactList.onSelect();
		}

	}
}
