/*
 * Pairs a label with the Action run when that entry or soft key is chosen.
 */
package unnamed;

import com.zendator.newola.main.Action;

public final class MenuItem {
	public String label;
	public Action action;

	public MenuItem(String text, Action act) {
		this.label = "";
		this.action = null;
		this.label = text;
		this.action = act;
	}
}
