/*
 * Opens the customer detail screen for a tapped favourite, passing the customer, a FromFavourite
 * flag, its list index, its id and the activity's adIndex as lastAdShow.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavouriteItemClickListener implements AdapterView.OnItemClickListener {

    final favouriteActivity activity;

    FavouriteItemClickListener(favouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intentCustomer = new Intent(activity, CustomerDetailActivity.class);
        // The static favourites list is indexed by the clicked position, so it must stay in the
        // same order as the list's adapter.
        intentCustomer.putExtra("CustomerData", favouriteActivity.favourites.get(position));
        intentCustomer.putExtra("FromFavourite", true);
        intentCustomer.putExtra("Customerindex", position);
        intentCustomer.putExtra("id", favouriteActivity.favourites.get(position).id);
        intentCustomer.putExtra("lastAdShow", activity.adIndex);
        activity.startActivity(intentCustomer);
    }
}
