/*
 * Turns the city response into the shared static city list and then starts the category load for
 * cityId. While the current language has no saved default city, it also prompts the user to pick
 * one.
 */
package com.calvovel.makanilibya.activities;

import com.calvovel.makanilibya.callback.StringCallback;

class MainMenuCityCallback implements StringCallback {

    private final MainMenuActivity activity;
    private final int cityId;

    MainMenuCityCallback(MainMenuActivity activity, int cityId) {
        this.activity = activity;
        this.cityId = cityId;
    }

    @Override
    public void accept(String result) {
        if (result != null) {
            MainMenuActivity.cityList = activity.buildOptionList(result, cityId);
        }

        // This tests the static list rather than the result, so a null result still goes on if an
        // earlier list exists.
        if (MainMenuActivity.cityList != null) {
            activity.loadCategories(cityId);
            // The flag key is "defaultCity" plus the language and is set by
            // MainMenuCityPickListener. Any language other than these two gets no prompt.
            if (MainMenuActivity.language.equals("arabic") && !activity.preferences.getBoolean("defaultCityarabic", false)) {
                activity.showOptionDialog(MainMenuActivity.cityList, "أختر مدينتك", activity.appFont);
            }

            if (MainMenuActivity.language.equals("english") && !activity.preferences.getBoolean("defaultCityenglish", false)) {
                activity.showOptionDialog(MainMenuActivity.cityList, "Choose your city", activity.appFont);
            }
        }
    }
}
