package com.calvovel.makanilibya.activities;

import android.view.View;

/**
 * The preview closes on any tap. For a special offer, it first opens the customer detail for
 * customerId. isSpecialOffer must not be null, because it is unboxed.
 */
class AdsPreviewClickListener implements View.OnClickListener {
    final AdsPreviewActivity previewActivity;
    final Boolean isSpecialOffer;
    final String customerId;

    AdsPreviewClickListener(AdsPreviewActivity activity, Boolean isSpecialOffer, String customerId) {
        this.previewActivity = activity;
        this.isSpecialOffer = isSpecialOffer;
        this.customerId = customerId;
    }

    @Override
    public void onClick(View view) {
        if (isSpecialOffer){
            previewActivity.openCustomerDetail(customerId);
            previewActivity.finish();
        }
        else
        {
            previewActivity.finish();
        }
    }
}
