/*
 * On each firing, on the Timer's own thread, asks the owning CustomersActivity to show its next
 * ad.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class AutoRefreshTask extends TimerTask {
    final CustomersActivity activity;

    AutoRefreshTask(CustomersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showNextAd();
    }
}
