/*
 * Closes the ChatConnection it was built with; it holds no other state.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChatConnectionCommand extends Action {

    private ChatConnection connection;

    ChatConnectionCommand(ChatConnection chatConnection) {
        connection = chatConnection;
    }

    public final void perform() {
        connection.close();
    }
}
