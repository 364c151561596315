/*
 * Logs out by clearing MainCanvas.ownNick, disconnecting, pausing 500 ms and then showing the
 * login screen.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class LogoutDoAction extends Action
{
	LogoutDoAction(LogoutConfirmAction owner)
	{
	}

	public final void perform()
	{
		MainCanvas.showError("Vui lòng chờ...");
		// SendMessageAction uses this value as the sender name for local echoes.
		MainCanvas.ownNick = null;
		ServerConnection.disconnect();

		try
		{
			Thread.sleep(500L);
		}
		catch (InterruptedException ignored)
		{
		}

		MainCanvas.clearDialogs();
		MainCanvas.showLoginScreen();
	}
}
