/*
 * Negative-button handler for the delete dialog. It does nothing, so declining only closes the
 * dialog and keeps the favourite.
 */
package com.calvovel.makanilibya.adapters;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final CustomerListAdapter adapter;

    NoOpDialogListener(CustomerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dlgInterface, int whichbtn) {
    }
}
