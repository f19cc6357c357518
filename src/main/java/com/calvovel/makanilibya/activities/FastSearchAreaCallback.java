/*
 * Stores parsed areas when the area response arrives; a null response leaves activity.areas as it
 * was, which the area picker indexes by position.
 */
package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;

class FastSearchAreaCallback implements StringCallback {

    final fastSearchActivity activity;

    FastSearchAreaCallback(fastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final String s) {
        if (s != null) {
            activity.areas = activity.parseAreas(s);
        }
    }
}
