/*
 * Button handler for a dialog that only dismisses that dialog. onClick does not use the stored
 * MainMenuActivity reference.
 */
package com.calvovel.makanilibya.activities;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {

    final MainMenuActivity activity;

    MainDialogDismissListener(MainMenuActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
