/*
 * Saves the tapped city as the default for the current language and then hides the picker dialog.
 * The saved flag stops MainMenuCityCallback from prompting again.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class MainMenuCityPickListener implements AdapterView.OnItemClickListener {

    private final MainMenuActivity activity;
    private final Dialog dialog;

    MainMenuCityPickListener(MainMenuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cityList, so the dialog's adapter must be backed by that same list.
        String selectedName = MainMenuActivity.cityList.get(position);

        // Any language other than arabic is stored under the English keys.
        if (MainMenuActivity.language.equals("arabic")) {
            activity.preferencesEditor.putString("defaultCityArabicName", selectedName);
            activity.preferencesEditor.putBoolean("defaultCityarabic", true);
        } else {
            activity.preferencesEditor.putString("defaultCityEnglishName", selectedName);
            activity.preferencesEditor.putBoolean("defaultCityenglish", true);
        }

        // commit writes synchronously, so the flag is on disk before the dialog goes away.
        activity.preferencesEditor.commit();
        dialog.hide();
    }
}
