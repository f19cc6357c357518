/*
 * Switches the customers list to distance order when clicked: it highlights the distance tab,
 * clears the alpha tab, sets CustomerData's sort mode to the language-specific distance value,
 * sorts the activity's customers in place and refreshes the adapter.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.CustomerData;

import java.util.Collections;

class DistanceSortClickListener implements View.OnClickListener {

    final CustomersActivity activity;

    DistanceSortClickListener(CustomersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.distanceSortText.setBackgroundResource(R.drawable.distancesort_background);
        activity.alphaSortText.setBackgroundResource(0);
        // When customers is null, only the tab highlight changes.
        if (activity.customers != null) {
            if (activity.language.equals("arabic")) {
                CustomerData.setSortMode("المسافة");
            } else {
                CustomerData.setSortMode("Distance");
            }
            Collections.sort(activity.customers);
            activity.customerAdapter.setItems(activity.customers);
            activity.customerAdapter.notifyDataSetChanged();
        }
    }
}
