/*
 * Advances the ad flipper by one view and records the shown view's position in adViews as
 * lastAdShow, which item clicks pass on.
 */
package com.calvovel.makanilibya.activities;

class FastSearchFlipperTask implements Runnable {

    final fastSearchActivity activity;

    FastSearchFlipperTask(fastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adsAnimator.showNext();
        activity.lastAdShow = activity.adViews.indexOf(activity.adsAnimator.getCurrentView());
    }
}
