/*
 * Resets the list shown in the currently selected tab. Depending on whether the tab is the Ola or
 * the Yahoo tab, the matching buddy list gets filter 0, every group is collapsed, and the list is
 * refreshed. Any other tab leaves everything unchanged.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class CollapseGroupsCommand extends Action {
	private ChatScreen controller;
	 CollapseGroupsCommand(ChatScreen controller) {
		    this.controller = controller;
		  }
	 
	 public final void perform() {
		 // Tabs are matched by label text, so a renamed tab label would no longer match either
		 // branch.
		 if (controller.tabBar.tabs[controller.tabBar.selectedIndex].equals("Ola|")) {
		      MainCanvas.menuScreen.contactList.headerStyle = 0;

		      for(int j = 0; j < MainCanvas.menuScreen.contactList.groups.length; ++j) {
		    	  MainCanvas.menuScreen.contactList.groups[j].setExpanded(false);
		      }

		      MainCanvas.menuScreen.contactList.refresh();
		      return;
		    } else if (controller.tabBar.tabs[controller.tabBar.selectedIndex].equals("Yahoo!")) {
		      MainCanvas.menuScreen.yahooList.headerStyle = 0;

		      for(int j = 0; j < MainCanvas.menuScreen.yahooList.groups.length; ++j) {
		    	  MainCanvas.menuScreen.yahooList.groups[j].setExpanded(false);
		      }

		      MainCanvas.menuScreen.yahooList.refresh();
		      return;
		    }
		  }
}
