/*
 * Builds and shows a two-entry selection menu for the owning RegisterScreen, holding its register
 * and back commands.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RegisterOptionsAction extends Action
{
	final RegisterScreen owner;

	RegisterOptionsAction(RegisterScreen owner)
	{
		this.owner = owner;
	}

	public final void perform()
	{
		// The menu sits 64 rows above the bottom, so on a 208-pixel screen it starts at y = 144;
		// row 1, the back command, goes into markedRows.
		RegisterScreen.setActiveMenu(this.owner, new SelectionMenu(0, this.owner.screenHeight - 22 - 38 - 4, 100, new ReturnToRegisterCommand(this)));
		RegisterScreen.getActiveMenu(this.owner).addItem(RegisterScreen.getRegisterCommand(this.owner));
		RegisterScreen.getActiveMenu(this.owner).addItem(RegisterScreen.getBackCommand(this.owner));
		RegisterScreen.getActiveMenu(this.owner).markedRows = new int[]{1};
		MainCanvas.setScreenWithCleanup(RegisterScreen.getActiveMenu(this.owner), false);
	}
}
