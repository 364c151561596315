/*
 * Tells the platform that the MIDlet has ended, through the shared instance.
 */
package unnamed;

import com.zendator.newola.main.Action;
import com.zendator.newola.main.OlaMIDlet;

final class ExitAction extends Action {
    public final void perform() {
        OlaMIDlet.instance.notifyDestroyed();
    }
}
