/*
 * Dialog button handler that opens the system location settings screen, leaving the dialog itself
 * untouched.
 */
package com.calvovel.makanilibya.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class MainMenuSettingsDialogListener implements DialogInterface.OnClickListener {

    private final MainMenuActivity activity;

    MainMenuSettingsDialogListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
