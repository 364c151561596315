/*
 * Asks before logging out: the first button runs LogoutDoAction and the second the shared
 * okAction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class LogoutConfirmAction extends Action
{
	LogoutConfirmAction(ChatScreen owner)
	{
	}

	public final void perform()
	{
		MainCanvas.showDialog("Bạn có muốn đăng xuất?", new String[]{"Có", "Không"}, new Action[]{new LogoutDoAction(this), MainCanvas.okAction}, 1);
	}
}
