/*
 * A TimerTask that calls jobs_category_Activity.refreshUi each time it runs; the schedule is set
 * by whoever registers it.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class JobCategoryTimerTask  extends TimerTask {

    final jobs_category_Activity activity;
    JobCategoryTimerTask(jobs_category_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUi();
    }

}
