/*
 * Receives the response of a phones request and passes a non-null body to the activity's
 * showPhones. A null response is ignored, so the screen is left as it was.
 */
package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;

class PhonesLoadCallback implements StringCallback {
    final ImportantPhonesActivity activity;

    PhonesLoadCallback(ImportantPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String response) {

        if (response != null) {
            activity.showPhones(response);
        }

    }
}
