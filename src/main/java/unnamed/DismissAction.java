/*
 * Closes the current dialog on the shared canvas when performed.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class DismissAction extends Action {
   public final void perform() {
      MainCanvas.closeDialog();
   }
}
