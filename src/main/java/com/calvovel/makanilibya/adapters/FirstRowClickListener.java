/*
 * Click handler for the delete icon on a type-1 row. It opens the adapter's delete confirmation
 * for the captured position and uses the customer's tradeTitle as the key, whatever the display
 * language.
 */
package com.calvovel.makanilibya.adapters;

import android.view.View;

import com.calvovel.makanilibya.model.CustomerData;

class FirstRowClickListener implements View.OnClickListener {
    final CustomerListAdapter adapter;
    final int position;
    final CustomerData item;

    FirstRowClickListener(CustomerListAdapter adapter, int position, CustomerData item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.showDeleteDialog(this.position,
                this.item.tradeTitle);
    }
}
