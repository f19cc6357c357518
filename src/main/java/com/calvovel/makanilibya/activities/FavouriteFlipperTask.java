/*
 * Advances favouriteActivity's ad flipper and saves the shown view's position in adViews as
 * adIndex, which is later sent on as lastAdShow.
 */
package com.calvovel.makanilibya.activities;

class FavouriteFlipperTask implements Runnable {

	final favouriteActivity activity;

	FavouriteFlipperTask(favouriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adsAnimator.showNext();
		activity.adIndex = activity.adViews.indexOf(activity.adsAnimator
				.getCurrentView());
	}
}
