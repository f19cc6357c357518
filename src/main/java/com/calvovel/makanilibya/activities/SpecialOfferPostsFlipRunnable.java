/*
 * Advances the special-offer posts banner flipper and records the shown banner's index, or -1 if
 * it is not in adImageViews.
 */
package com.calvovel.makanilibya.activities;

class SpecialOfferPostsFlipRunnable implements Runnable {

    private final SpecialOfferPostsActivity activity;

    SpecialOfferPostsFlipRunnable(SpecialOfferPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.adsAnimator.showNext();
        activity.lastAdIndex = activity.adImageViews.indexOf(activity.adsAnimator.getCurrentView());
    }
}
