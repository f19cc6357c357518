/*
 * Moves the categories screen's ad banner to the next view and stores that view's position in
 * adImageViews as lastAdIndex, which taps then send on as lastAdShow.
 */
package com.calvovel.makanilibya.activities;

class ImportantPhonesSlideRunnable implements Runnable {
    final ImportantPhonesActivity activity;

    ImportantPhonesSlideRunnable(ImportantPhonesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adsAnimator.showNext();
        activity.lastAdIndex=activity.adImageViews.indexOf(activity.adsAnimator.getCurrentView());
    }
}
