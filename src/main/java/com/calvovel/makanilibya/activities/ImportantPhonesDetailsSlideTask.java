/*
 * Timer tick for the details screen's ad rotation. It runs on the Timer's background thread, not
 * the UI thread, and only calls updateUi.
 */
package com.calvovel.makanilibya.activities;

import java.util.TimerTask;

class ImportantPhonesDetailsSlideTask extends TimerTask {
    final ImportantPhonesDetails details;

    ImportantPhonesDetailsSlideTask(ImportantPhonesDetails details)
    {
        this.details = details;
    }

    @Override
    public void run() {
        this.details.updateUi();
    }
}
