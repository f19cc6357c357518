/*
 * Calls refreshAds on the Timer's background thread each time the timer fires.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class SpecialOfferPostsRefreshTask extends TimerTask {

    private final SpecialOfferPostsActivity activity;

    SpecialOfferPostsRefreshTask(SpecialOfferPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAds();
    }
}
