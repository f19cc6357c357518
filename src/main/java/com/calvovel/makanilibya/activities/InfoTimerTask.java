/*
 * A TimerTask that calls infoActivity.postUiUpdate each time it runs.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class InfoTimerTask extends TimerTask {

	final infoActivity activity;

	InfoTimerTask(infoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.postUiUpdate();
	}
}
