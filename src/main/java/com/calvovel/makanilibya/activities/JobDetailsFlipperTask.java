/*
 * Shows the next ad in jobDetailsActivity's flipper and saves its adImages position as
 * lastAdShowIndex for later intents.
 */
package com.calvovel.makanilibya.activities;

class JobDetailsFlipperTask implements Runnable {

	final jobDetailsActivity activity;

	JobDetailsFlipperTask(jobDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adAnimator.showNext();
		activity.lastAdShowIndex = activity.adImages.indexOf(activity.adAnimator
				.getCurrentView());
	}
}
