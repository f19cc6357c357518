package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;

/**
 * Handles the customer list response; a null response leaves the list, the end flag and the areas
 * unchanged.
 */
class CustomersLoadCallback implements StringCallback {
    final CustomersActivity activity;
    final Boolean append;

    CustomersLoadCallback(CustomersActivity activity, Boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void accept(String response) {

        if (response != null) {
            // Parse first, so the list update below works on the new customers.
            activity.customers = activity.parseCustomers(response, append);
            // The end check that follows matches "[]\n" exactly; a bare "[]" without the newline
            // does not set lastPageReached.
            activity.updateCustomerList(append);
            // An empty JSON array means the server has no more results
            if (response.equals("[]\n"))
                activity.lastPageReached = true;

            activity.loadAreas(activity.cityId);

        }

    }
}
