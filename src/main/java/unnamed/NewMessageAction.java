/*
 * Opens a two-button dialog whose first button runs a RenameNickCommand and whose second uses the
 * shared okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class NewMessageAction extends Action
{
	NewMessageAction(ChatScreen owner)
	{
	}

	public final void perform()
	{
		System.out.println("Kekekekekekekeekekekekekekekekekekekekekekekekeadsfkjaodsfjlasdkjflksjdlfkl");
		MainCanvas.showDialog("Thông điệp mới:", new String[]{"Đổi", "Hủy"}, new Action[]{new RenameNickCommand(this), MainCanvas.okAction}, 4);
	}
}
