/*
 * Sends the owner's input text to the nick currently open in its chat screen and echoes it
 * locally.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SendMessageAction extends Action
{
	private ChatScreen owner;

	SendMessageAction(ChatScreen owner)
	{
		this.owner = owner;
	}

	public final void perform()
	{
		if (this.owner.inputBox.getText() != null && this.owner.inputBox.getText().length() > 0)
		{
			String[] recipients = new String[1];
			recipients[0] = this.owner.currentNick;
			ServerConnection.queueTextMessage(recipients, this.owner.inputBox.getText());
			// The local echo uses MainCanvas.ownNick as the sender name with tag 'a'.
			this.owner.messageView.chatSession.addNamedMessage('a', MainCanvas.ownNick, this.owner.inputBox.getText());
			this.owner.inputBox.clear();
			this.owner.inputBox.setFocused(true);
		}

		// The send button is disabled and focus is returned to the input even when nothing was
		// sent.
		if (ChatScreen.getSendButton(owner) != null)
		{
			ChatScreen.getSendButton(this.owner).setFocused(false);
			this.owner.inputBox.setFocused(true);
		}

	}
}
