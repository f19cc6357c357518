/*
 * Takes the raw response text for the details screen, turns it into listings with parseListings
 * and hands them to showListings; a null response is ignored and changes nothing on screen.
 */
package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;

class DetailsResultListener implements StringCallback {
    final ImportantPhonesDetails details;

    DetailsResultListener(ImportantPhonesDetails details)
    {
        this.details = details;
    }

    @Override
    public void accept(String result) {
        if (result != null) {
            details.showListings(details.parseListings(result));
        }
    }
}
