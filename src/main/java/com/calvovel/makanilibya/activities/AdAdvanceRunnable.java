/*
 * Moves the activity's banner animator on to its next view and stores that view's position in
 * adViews as lastAdIndex, which is later sent to other screens as "lastAdShow"; it touches views,
 * so it must run on the UI thread.
 */
package com.calvovel.makanilibya.activities;

class AdAdvanceRunnable implements Runnable {

    final  CategoriesActivity activity;

    AdAdvanceRunnable(CategoriesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.adAnimator.showNext();
        activity.lastAdIndex = activity.adViews.indexOf(activity.adAnimator.getCurrentView());
    }
}
