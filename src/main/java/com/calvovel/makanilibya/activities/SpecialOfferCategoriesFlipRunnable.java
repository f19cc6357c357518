/*
 * Advances the special-offer categories banner flipper and records the shown banner's index, or -1
 * if it is not in adViews.
 */
package com.calvovel.makanilibya.activities;

class SpecialOfferCategoriesFlipRunnable implements Runnable {

    private final SpecialOfferCategoriesActivity activity;

    SpecialOfferCategoriesFlipRunnable(SpecialOfferCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adAnimator.showNext();
        activity.lastAdShow = activity.adViews.indexOf(activity.adAnimator.getCurrentView());
    }
}
