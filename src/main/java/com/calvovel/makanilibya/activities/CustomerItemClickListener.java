/*
 * Handles a tap on a customer row by reading the customer at the tapped position in the activity's
 * customers list. Types 2 and 3 open CustomerDetailActivity, and every other type opens the dialer
 * with a number prefilled.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final CustomersActivity activity;

    CustomerItemClickListener(CustomersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Types 2 and 3 open the detail screen, the rest dial the customer directly
        if (this.activity.customers.get(position).type == 2 || this.activity.customers.get(position).type == 3) {
            Intent nextScreen = new Intent(this.activity, CustomerDetailActivity.class);
            nextScreen.putExtra("CustomerData", this.activity.customers.get(position));
            // The detail screen receives the current ad index along with the customer.
            nextScreen.putExtra("lastAdShow", this.activity.lastAdShow);
            this.activity.startActivity(nextScreen);
        } else {
            // The landline phone is used unless it equals the empty string, in which case mobile
            // is used, e.g. phone "" and mobile "0912345678" gives tel:0912345678; ACTION_DIAL
            // only opens the dialer and places no call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (this.activity.customers.get(position).phone.equals("") ? this.activity.customers.get(position).mobile : this.activity.customers.get(position).phone)));

            this.activity.startActivity(callIntent);
        }

    }
}
