/*
 * Submits the owning RegisterScreen's sign-up fields to the server once they pass validation.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RegisterAction extends Action
{
	private RegisterScreen owner;

	RegisterAction(RegisterScreen owner)
	{
		this.owner = owner;
	}

	public final void perform()
	{
		if (RegisterScreen.validateInput(this.owner))
		{
			System.out.println("Gui thong tin dang ky");
			MainCanvas.showError("Vui lòng chờ...");
			// The nick is lower-cased before queuing, the other fields go as typed, and nothing is
			// sent if validation fails.
			ServerConnection.queueRegister(this.owner.nickField.getText().toLowerCase(), this.owner.displayNameField.getText(), this.owner.passwordField.getText(), this.owner.phoneField.getText(), this.owner.idNumberField.getText(), this.owner.captchaField.getText());
		}

	}
}
