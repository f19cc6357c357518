/*
 * Dialog button handler that only cancels its dialog, which also fires any cancel listener set on
 * that dialog.
 */
package com.calvovel.makanilibya.activities;

import android.content.DialogInterface;

class MainMenuDismissDialogListener implements DialogInterface.OnClickListener {

    private final MainMenuActivity activity;

    MainMenuDismissDialogListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id){
        dialog.cancel();
    }
}
