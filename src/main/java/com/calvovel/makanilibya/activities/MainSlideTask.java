/*
 * Timer tick for the main menu's ad rotation. On each tick it calls refreshAdsOnUiThread from the
 * Timer's background thread.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class MainSlideTask extends TimerTask {
    final MainMenuActivity activity;

    MainSlideTask(MainMenuActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdsOnUiThread();
    }
}
