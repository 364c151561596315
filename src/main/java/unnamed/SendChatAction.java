/*
 * Sends the text typed in the top dialog layer to every buddy in the current group.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendChatAction extends Action
{
	SendChatAction(SendGroupMessageAction owner)
	{
	}

	public final void perform()
	{
		if (MainCanvas.topLayer.getText() != null && MainCanvas.topLayer.getText().length() > 0)
		{
			// An empty group closes the dialogs without sending.
			if (MainCanvas.menuScreen.contactList.getCurrentGroup().getMembers() == null || MainCanvas.menuScreen.contactList.getCurrentGroup().getMembers().length == 0)
			{
				MainCanvas.clearDialogs();
				return;
			}

			// There is one recipient entry per child, so a group of three buddies gets one queued
			// message listing three names.
			String[] recipients = new String[MainCanvas.menuScreen.contactList.getCurrentGroup().getMembers().length];

			for (int i = 0; i < recipients.length; ++i)
			{
				recipients[i] = MainCanvas.menuScreen.contactList.getCurrentGroup().getMembers()[i].getName();
			}

			ServerConnection.queueTextMessage(recipients, MainCanvas.topLayer.getText());
			MainCanvas.closeDialog();
		}
		else
		{
			// Empty text keeps the dialog open and shows a marquee hint.
			MainCanvas.addMarquee("Nhập nội dung chat", 5);
		}

	}
}
