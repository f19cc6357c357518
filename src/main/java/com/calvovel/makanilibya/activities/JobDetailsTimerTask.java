/*
 * A TimerTask that calls jobDetailsActivity.updateAdsOnUi each time it runs; scheduling is up to
 * the caller.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class JobDetailsTimerTask extends TimerTask {

	final jobDetailsActivity activity;

	JobDetailsTimerTask(jobDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateAdsOnUi();
	}
}
