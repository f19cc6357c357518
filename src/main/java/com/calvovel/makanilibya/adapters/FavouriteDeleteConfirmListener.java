/*
 * Runs when the delete confirmation is accepted. It removes the favourite stored under
 * favouriteKey through Business.deleteByTitle, drops the row at the captured position from the
 * adapter's items and refreshes the list. The position was fixed when the row was bound.
 */
package com.calvovel.makanilibya.adapters;

import android.content.DialogInterface;

import com.calvovel.makanilibya.model.Business;

class FavouriteDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CustomerListAdapter adapter;
    final String favouriteKey;
    final int position;

    FavouriteDeleteConfirmListener(CustomerListAdapter adapter, String favouriteKey, int position) {
        this.adapter = adapter;
        this.favouriteKey = favouriteKey;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dlgInterface, int whichbtn) {

        Business.deleteByTitle(
                this.adapter.context, this.favouriteKey);
        this.adapter.items.remove(this.position);

        this.adapter.notifyDataSetChanged();

    }
}
