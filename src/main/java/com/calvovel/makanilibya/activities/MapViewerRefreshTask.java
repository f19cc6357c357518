/*
 * Calls refreshUi on the Timer's background thread each time the timer fires.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class MapViewerRefreshTask extends TimerTask {

    private final MapViewerActivity activity;

    MapViewerRefreshTask(MapViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUi();
    }
}
