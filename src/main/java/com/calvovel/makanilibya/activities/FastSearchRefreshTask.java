/*
 * Timer task whose every run, on the timer's own thread, calls the activity's postRefresh.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class FastSearchRefreshTask extends TimerTask {

    final fastSearchActivity activity;

    FastSearchRefreshTask(fastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postRefresh();
    }
}
