/*
 * Timer task that runs on the Timer's background thread and, each time it fires, asks the activity
 * to refresh its banners through refreshAdsOnUi.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class AdRotateTask extends TimerTask {
    final CategoriesActivity activity;

    AdRotateTask(CategoriesActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.refreshAdsOnUi();
    }
}
