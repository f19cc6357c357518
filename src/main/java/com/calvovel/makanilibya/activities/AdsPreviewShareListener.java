/*
 * On a click, asks the activity's imageLoader to load the image for adId and hands the result to a
 * ShareImageLoadListener built around this listener.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;

class AdsPreviewShareListener implements View.OnClickListener {

    final AdsPreviewActivity activity;
    final String adId;

    AdsPreviewShareListener(final AdsPreviewActivity activity, final String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void onClick(final View view) {
        activity.imageLoader.loadImage(adId, new ShareImageLoadListener(this));
    }
}
