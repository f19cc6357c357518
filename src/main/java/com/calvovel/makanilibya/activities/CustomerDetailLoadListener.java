package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;
import com.calvovel.makanilibya.model.Business;
import com.calvovel.makanilibya.model.CustomerData;

/**
 * Receives the full customer record on the UI thread and binds it. A null response or a record
 * that does not parse leaves the screen as it is.
 */
class CustomerDetailLoadListener implements StringCallback {

    final CustomerDetailActivity activity;

    CustomerDetailLoadListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String s) {
        if (s != null) {
            CustomerData c = activity.parseCustomer(s);
            if (c != null) {
                activity.customer = c;
                activity.updateIconStates(activity);
                activity.loadAdImages(c.thumbImages.size());
                activity.bindCustomer();
                // updateIconStates draws every non-type-1 icon pressed, so the favourite icon
                // is set again from the stored favourites, as onCreate does.
                if (c.type != 1) {
                    if (Business.existsByTitle(activity, c.tradeTitle))
                        activity.addFavouriteIcon.setImageAsset("miniaddtofavouritepressed.svg");
                    else
                        activity.addFavouriteIcon.setImageAsset("miniaddtofavourite.svg");
                }
            }
        }
    }
}
