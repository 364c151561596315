/*
 * A lazily created singleton that runs actions repeatedly on one shared Timer and keeps at most
 * one live task per action.
 */
package com.zendator.newola.main;

import java.util.Hashtable;
import java.util.Timer;

public final class TaskScheduler {
	private static TaskScheduler instance;
	private Timer timer = new Timer();
	private Hashtable tasks = new Hashtable();

	public static TaskScheduler getInstance() {
		if(instance == null) {
			instance = new TaskScheduler();
		}

		return instance;
	}

	private TaskScheduler() {
	}

	public final void schedule(Action action, long timeout) {
		if(action != null) {
			// Rescheduling an action cancels its earlier task first, so only one task per action
			// stays scheduled.
			if(this.tasks.containsKey(action)) {
				((ActionTask) this.tasks.get(action)).cancel();
				this.tasks.remove(action);
			}

			ActionTask task = new ActionTask(this, action);
			// timeout is both the first delay and the period in milliseconds; 5000 runs the action
			// after 5 s and every 5 s after that. A zero or negative timeout makes Timer throw
			// IllegalArgumentException.
			this.timer.scheduleAtFixedRate(task, timeout, timeout);
			this.tasks.put(action, task);
		}
	}
}
