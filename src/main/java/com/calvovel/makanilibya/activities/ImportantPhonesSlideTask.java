/*
 * Timer tick for the categories screen's ad rotation. It runs on the Timer's background thread and
 * calls postUiUpdate.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class ImportantPhonesSlideTask extends TimerTask {

    final ImportantPhonesActivity activity;

    ImportantPhonesSlideTask(ImportantPhonesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postUiUpdate();
    }
}
