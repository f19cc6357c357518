/*
 * Second step of the main menu load chain. It stores the parsed categories in the shared static
 * map and then starts the banner load for the same city.
 */
package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;

class MainMenuLoadCallback implements StringCallback {

    private final MainMenuActivity activity;
    private final int cityId;

    MainMenuLoadCallback(MainMenuActivity activity, int cityId) {
        this.activity = activity;
        this.cityId = cityId;
    }

    @Override
    public void accept(String result) {
        // A null result ends the chain here, so no banners load and categoryMap keeps its previous
        // value.
        if (result != null) {
            MainMenuActivity.categoryMap = activity.parseCategories(result);
            activity.loadBanners(cityId);
        }
    }
}
