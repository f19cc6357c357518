/*
 * Advances jobs_category_Activity's ad flipper and saves the shown view's adImageViews position as
 * lastAdShow, which clicks and searches forward.
 */
package com.calvovel.makanilibya.activities;

class JobCategoryFlipperTask implements Runnable {

	final jobs_category_Activity activity;

	JobCategoryFlipperTask(jobs_category_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adsAnimator.showNext();
		activity.lastAdShow = activity.adImageViews.indexOf(activity.adsAnimator
				.getCurrentView());

	}
}
