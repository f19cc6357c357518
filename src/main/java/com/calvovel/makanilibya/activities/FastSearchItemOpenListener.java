package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class FastSearchItemOpenListener implements AdapterView.OnItemClickListener {

    final fastSearchActivity activity;

    FastSearchItemOpenListener(fastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Customer types 2 and 3 open the detail screen. Any other type dials the customer's phone
        // number, or the mobile number when the phone is empty.
        if (activity.customers.get(position).type == 2 || activity.customers.get(position).type == 3) {
            Intent intentCustomer = new Intent(activity, CustomerDetailActivity.class);
            intentCustomer.putExtra("CustomerData", activity.customers.get(position));
            intentCustomer.putExtra("lastAdShow", activity.lastAdShow);
            activity.startActivity(intentCustomer);
        } else {
            String phone = activity.customers.get(position).phone.equals("") ? activity.customers.get(position).mobile : activity.customers.get(position).phone;
            // short numbers get the local area prefix
            String phNumber = (phone.replace(" 011", "").length() > 7) ? phone
                    .replace(" 011", "") : "011" + phone.replace(" 011", "");
            // " 011" is removed from the number. If 7 or fewer characters remain, "011" is
            // prefixed, so "1234567" becomes "0111234567".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phNumber));
            activity.startActivity(intent);
        }
    }
}
