package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;

/**
 * Stores the areas of the chosen city for the area filter dialog.
 */
class AreasResponseListener implements StringCallback {

    final CustomersActivity activity;

    AreasResponseListener(CustomersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String s) {
        // A null response leaves the previously loaded areas list unchanged.
        if (s != null) {
            activity.areas = activity.parseAreas(s);
        }
    }
}
