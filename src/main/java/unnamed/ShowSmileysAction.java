/*
 * Switches the owner into cursor mode and puts its select and back commands on the left and right
 * soft keys.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ShowSmileysAction extends Action
{
	private ChatScreen owner;

	ShowSmileysAction(ChatScreen owner)
	{
		this.owner = owner;
	}

	public final void perform()
	{
		this.owner.cursorMode = true;
		this.owner.leftSoftKey = ChatScreen.getSelectCommand(this.owner);
		this.owner.rightSoftKey = ChatScreen.getHideSmileysCommand(this.owner);
	}
}
