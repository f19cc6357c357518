package com.calvovel.makanilibya.activities;

/**
 * Shows the next banner and records its index among the banner views (not the nine ad slots).
 */
class AdSlideRunnable implements Runnable {

    final CustomerDetailActivity activity;

    AdSlideRunnable(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adAnimator.showNext();
        activity.lastAdShow = activity.bannerImages.indexOf(activity.adAnimator.getCurrentView());
    }
}
