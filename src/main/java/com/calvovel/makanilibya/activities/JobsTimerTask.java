/*
 * A TimerTask that calls jobsActivity.refreshView each time it runs.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class JobsTimerTask extends TimerTask {

	final jobsActivity activity;

	JobsTimerTask(jobsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshView();
	}
}
