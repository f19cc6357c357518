/*
 * Advances the activity's ad animator by one view and stores that view's index in adViews as
 * lastAdShow, for screens opened later.
 */
package com.calvovel.makanilibya.activities;

class AdFlipperRunnable implements Runnable {
    final CustomersActivity activity;

    AdFlipperRunnable(CustomersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adsAnimator.showNext();
        this.activity.lastAdShow = this.activity.adViews.indexOf(this.activity.adsAnimator
                .getCurrentView());
    }
}
