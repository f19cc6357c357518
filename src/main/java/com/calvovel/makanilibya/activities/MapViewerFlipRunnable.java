/*
 * Advances the map screen's banner flipper and records the shown banner's index, or -1 if it is
 * not in bannerViews.
 */
package com.calvovel.makanilibya.activities;

class MapViewerFlipRunnable implements java.lang.Runnable {

    private final MapViewerActivity activity;

    MapViewerFlipRunnable(MapViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bannerAnimator.showNext();
        activity.adShowIndex = activity.bannerViews.indexOf(activity.bannerAnimator.getCurrentView());
    }
}
