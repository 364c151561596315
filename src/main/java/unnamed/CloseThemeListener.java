/*
 * Saves the current theme index, then closes all open dialogs.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class CloseThemeListener extends Action {
   CloseThemeListener(ThemeChangeListener listener) {
   }

   public final void perform() {
      LoginStore.saveThemeIndex(MainCanvas.themeIndex);
      MainCanvas.clearDialogs();
   }
}
