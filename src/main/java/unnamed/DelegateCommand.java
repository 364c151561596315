/*
 * An Action whose perform calls startFlash on the SelectionMenu passed at construction.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class DelegateCommand extends Action {
    private SelectionMenu action;

    DelegateCommand(SelectionMenu action) {
        this.action = action;
    }

    public final void perform() {
        this.action.startFlash();
    }
}
