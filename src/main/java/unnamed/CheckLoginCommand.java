package unnamed;

import com.zendator.newola.main.Action;

/**
 * When the register screen that owns the linked ChatRoomInitAction has not been submitted yet,
 * this switches to MainCanvas.registerScreen. Otherwise it does nothing.
 */
final class CheckLoginCommand extends Action {
    private ChatRoomInitAction contact;

    CheckLoginCommand(ChatRoomInitAction chatRoomInitAction) {
        this.contact = chatRoomInitAction;
    }

    public final void perform() {
        if (!RegisterScreen.isSubmitted(this.contact.owner)) {
            MainCanvas.setScreen(MainCanvas.registerScreen);
        }
    }
}
