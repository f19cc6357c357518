package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread and hands the banner step to the UI thread.
 */
class CustomerDetailTimerTask extends TimerTask {

    final CustomerDetailActivity activity;

    CustomerDetailTimerTask(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showNextBanner();
    }
}
