/*
 * Opens the phone dialer with the number from the tapped row already filled in. The phones list is
 * read by the tapped position, so it must hold CustomerData items in the same order as the rows
 * shown.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.calvovel.makanilibya.model.CustomerData;

import java.util.ArrayList;

class DetailsPhoneClickListener implements AdapterView.OnItemClickListener {

    final ImportantPhonesDetails details;
    final ArrayList phones;

    DetailsPhoneClickListener(ImportantPhonesDetails details, ArrayList phones) {
        this.details = details;
        this.phones=phones;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+((CustomerData) phones.get(position)).phone));
        details.startActivity(intent);
    }
}
