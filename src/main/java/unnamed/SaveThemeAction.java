/*
 * Saves the current theme index, then closes all open dialogs.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class SaveThemeAction extends Action {
   SaveThemeAction(ChangeThemeAction owner) {
   }

   public final void perform() {
      LoginStore.saveThemeIndex(MainCanvas.themeIndex);
      MainCanvas.clearDialogs();
   }
}
