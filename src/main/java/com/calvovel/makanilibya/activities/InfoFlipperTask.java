/*
 * Advances infoActivity's ad flipper and saves the shown view's position in adImages as
 * lastAdShown, which InfoSearchListener forwards.
 */
package com.calvovel.makanilibya.activities;

class InfoFlipperTask implements Runnable {

	final infoActivity activity;

	InfoFlipperTask(infoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adsAnimator.showNext();
		activity.lastAdShown = activity.adImages.indexOf(activity.adsAnimator
				.getCurrentView());

	}
}
