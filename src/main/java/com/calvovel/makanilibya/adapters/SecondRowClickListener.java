/*
 * Handles a click on a type-2 row's delete icon by asking the adapter for the removal
 * confirmation. It passes the position fixed at bind time and the customer's tradeTitle as the
 * favourite key.
 */
package com.calvovel.makanilibya.adapters;

import android.view.View;

import com.calvovel.makanilibya.model.CustomerData;

class SecondRowClickListener implements View.OnClickListener {
    final CustomerListAdapter adapter;
    final int position;
    final CustomerData item;

    SecondRowClickListener(CustomerListAdapter adapter, int position, CustomerData item) {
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
