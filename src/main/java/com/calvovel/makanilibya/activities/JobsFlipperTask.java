/*
 * Advances jobsActivity's ad flipper and saves the shown view's adImages position as
 * lastAdShowIndex, which is later sent on as lastAdShow.
 */
package com.calvovel.makanilibya.activities;

class JobsFlipperTask implements Runnable {

	final jobsActivity activity;

	JobsFlipperTask(jobsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adAnimator.showNext();
		activity.lastAdShowIndex = activity.adImages.indexOf(activity.adAnimator
				.getCurrentView());
	}
}
