/*
 * Closes the CameraScreen it was built with; it holds no other state.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChatConnectionCommand extends Action {

    private CameraScreen connection;

    ChatConnectionCommand(CameraScreen chatConnection) {
        connection = chatConnection;
    }

    public final void perform() {
        connection.close();
    }
}
