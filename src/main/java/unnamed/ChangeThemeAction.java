/*
 * Shows a theme-change message whose close button saves the theme and clears the dialogs.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChangeThemeAction extends Action {
   ChangeThemeAction(ChatScreen screen) {
   }

   public final void perform() {
      MainCanvas.showMessage("Đổi chủ đề", "Đóng", new SaveThemeAction(this), 9);
   }
}
