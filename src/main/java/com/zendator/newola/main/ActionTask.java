/*
 * Wraps an Action in a java.util.TimerTask so that a Timer can call the action's perform method.
 */
package com.zendator.newola.main;

import java.util.TimerTask;

final class ActionTask extends TimerTask {
	private com.zendator.newola.main.Action action;

	public ActionTask(TaskScheduler scheduler, com.zendator.newola.main.Action action) {
		this.action = action;
	}

	public final void run() {
		this.action.perform();
	}
}
