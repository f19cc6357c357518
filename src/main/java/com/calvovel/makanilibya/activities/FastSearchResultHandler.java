package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;

class FastSearchResultHandler implements StringCallback {

    final fastSearchActivity activity;
    final Boolean append;

    FastSearchResultHandler(fastSearchActivity activity, Boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void accept(final String s) {
        // A null response keeps the current customer list, but updateResults still runs for it.
        if (s != null) {
            activity.customers = activity.parseCustomers(s, append);
        }
        activity.updateResults(append);
        // an empty result means there are no more pages
        if (s != null && s.equals("[]\n")) {
            activity.lastPageReached = true;
        }

    }
}
