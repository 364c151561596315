/*
 * Opens a chat with the Yahoo nick typed into the top-layer input, or shows a prompt marquee when
 * the input is blank.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class ChatAction extends Action {
   private YahooNickAction nickAction;

   ChatAction(YahooNickAction nickAction) {
      this.nickAction = nickAction;
   }

   public final void perform() {
      // The trimmed text is checked, so input made only of spaces counts as blank.
      if(TextUtil.trim(MainCanvas.topLayer.getText()) != null && TextUtil.trim(MainCanvas.topLayer.getText()).length() > 0) {
         BuddyEntry entry = new BuddyEntry();
         // The entry name is the lowercased text with a pound sign in front, and its type comes
         // from the Yahoo list's lookup of that name.
         entry.setName(new StringBuffer("\u00a3").append(MainCanvas.topLayer.getText().toLowerCase()).toString());
         entry.setType(MainCanvas.menuScreen.yahooList.getItemType(entry.getName()));
         // Type 3 is turned into 0 before the entry is handed to the chat screen.
         if(entry.getType() == 3) {
            entry.setType(0);
         }

         this.nickAction.chatScreen.onContactSelected(entry);
         MainCanvas.closeDialog();
      } else {
         MainCanvas.addMarquee("Chưa nhập nick Yahoo", 5);
      }
   }
}
