/*
 * Click handler that closes the ads preview by finishing its activity, so the user lands back on
 * the screen below it in the task.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;

class AdsPreviewCloseListener implements View.OnClickListener{
    private final AdsPreviewActivity activity;

    AdsPreviewCloseListener(AdsPreviewActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
