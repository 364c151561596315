/*
 * Queues a ping request on the server connection when performed.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class RefreshCommand extends Action
{

    public final void perform()
    {
        ServerConnection.queuePing();
    }

    RefreshCommand(ServerConnection serverconnection)
    {
    }
}
