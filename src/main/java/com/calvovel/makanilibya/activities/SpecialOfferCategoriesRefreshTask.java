/*
 * Calls refreshUi on the Timer's background thread each time the timer fires.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class SpecialOfferCategoriesRefreshTask extends TimerTask {

    private final SpecialOfferCategoriesActivity activity;

    SpecialOfferCategoriesRefreshTask(SpecialOfferCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUi();
    }
}
