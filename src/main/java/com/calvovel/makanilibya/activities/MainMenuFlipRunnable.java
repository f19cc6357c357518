/*
 * Advances the main menu banner flipper by one view with slide animations and records which banner
 * is now shown.
 */
package com.calvovel.makanilibya.activities;

import android.view.animation.AnimationUtils;

class MainMenuFlipRunnable implements Runnable {

    private final MainMenuActivity activity;

    MainMenuFlipRunnable(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The animations are set before showNext so this transition uses them.
        activity.adsAnimator.setInAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        activity.adsAnimator.setOutAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right));
        activity.adsAnimator.showNext();
        // indexOf yields -1 if the shown view is not in bannerViews.
        activity.lastAdShow = activity.bannerViews.indexOf(activity.adsAnimator.getCurrentView());
    }
}
