/*
 * A TimerTask that calls favouriteActivity.refreshAds on every run; the schedule is set by the
 * caller.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class FavouriteTimerTask extends TimerTask {

	final favouriteActivity activity;

	FavouriteTimerTask(favouriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshAds();
	}
}
