package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the dialer with the picked number (the text before the first comma) and closes the list.
 */
class PhoneDialListener implements AdapterView.OnItemClickListener {

    final CustomerDetailActivity activity;
    final Dialog dialog;

    PhoneDialListener(CustomerDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + ((String) activity.phones.get(position)).split(",")[0]));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
