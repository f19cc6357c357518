package com.calvovel.makanilibya.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system location settings from a dialog button.
 */
class MainMenuLocationDialogListener implements DialogInterface.OnClickListener {

    private final MainMenuActivity activity;

    MainMenuLocationDialogListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent intent = new Intent(
                "android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivity(intent);
    }
}
