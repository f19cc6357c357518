/*
 * Dialog button handler that opens the detail screen for the customer fixed at construction,
 * passing the current banner index along.
 */
package com.calvovel.makanilibya.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvovel.makanilibya.model.CustomerData;

class MainMenuCustomerDialogListener implements DialogInterface.OnClickListener {

    private final MainMenuActivity activity;
    private final CustomerData customer;

    MainMenuCustomerDialogListener(MainMenuActivity activity, CustomerData customer) {
        this.activity = activity;
        this.customer = customer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, CustomerDetailActivity.class);
        intent.putExtra("CustomerData", customer);
        // lastAdShow is read at click time, not at construction, so it reflects the most recent
        // flip.
        intent.putExtra("lastAdShow",activity.lastAdShow);
        activity.startActivity(intent);
    }
}
