/*
 * Appends the smiley under the grid cursor to the owner's input text, then runs the back command's
 * action.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class AppendEmoticonAction extends Action
{
	private ChatScreen owner;

	AppendEmoticonAction(ChatScreen owner)
	{
		this.owner = owner;
	}

	public final void perform()
	{
		// The grid is four columns wide, so row 2, column 1 picks smileys[9].
		this.owner.inputBox.setText((new StringBuffer(String.valueOf(this.owner.inputBox.getText()))).append(ChatSession.smileys[(ChatScreen.getCursorRow(this.owner) << 2) + ChatScreen.getCursorCol(owner)]).toString());
		this.owner.inputBox.resetCursor();
		(ChatScreen.getHideSmileysCommand(this.owner)).action.perform();
	}
}
