/*
 * Switches the customers list to alphabetical order when clicked: it moves the highlight to the
 * alpha sort tab, sets CustomerData's language-specific sort mode, sorts the activity's customers
 * list in place and pushes it back into the adapter.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.CustomerData;

import java.util.Collections;

class AlphaSortClickListener implements View.OnClickListener {

    final CustomersActivity activity;

    AlphaSortClickListener(CustomersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alphaSortText.setBackgroundResource(R.drawable.alphasort_background);
        activity.distanceSortText.setBackgroundResource(0);
        // With no customers loaded, only the tab highlight changes.
        if (activity.customers != null) {
            if (activity.language.equals("arabic")) {
                CustomerData.setSortMode("أبجدي");
            } else {
                CustomerData.setSortMode("alpha");
            }
            Collections.sort(activity.customers);
            activity.customerAdapter.setItems(activity.customers);
            activity.customerAdapter.notifyDataSetChanged();
        }
    }
}
