package com.calvovel.makanilibya.activities;

import android.view.View;

/**
 * The preview closes on any tap. With a link, it first opens the customer detail for linkUrl.
 * hasLink must not be null, because it is unboxed.
 */
class AdsPreviewClickListener implements View.OnClickListener {
    final AdsPreviewActivity previewActivity;
    final Boolean hasLink;
    final String linkUrl;

    AdsPreviewClickListener(AdsPreviewActivity activity, Boolean hasLink, String linkUrl) {
        this.previewActivity = activity;
        this.hasLink = hasLink;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View view) {
        if (hasLink){
            previewActivity.openCustomerDetail(linkUrl);
            previewActivity.finish();
        }
        else
        {
            previewActivity.finish();
        }
    }
}
