/*
 * Opens a two-button dialog whose first button runs a SetStatusMessageCommand and whose second
 * uses the shared okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChangeStatusMessageAction extends Action
{
	ChangeStatusMessageAction(ChatScreen owner)
	{
	}

	public final void perform()
	{
		System.out.println("Kekekekekekekeekekekekekekekekekekekekekekekekeadsfkjaodsfjlasdkjflksjdlfkl");
		MainCanvas.showDialog("Thông điệp mới:", new String[]{"Đổi", "Hủy"}, new Action[]{new SetStatusMessageCommand(this), MainCanvas.okAction}, 4);
	}
}
