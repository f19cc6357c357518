/*
 * Opens the posts screen for a tapped special offer, passing its id, the city id and the current
 * banner index.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SpecialOfferCategoriesItemListener implements AdapterView.OnItemClickListener {

    private final SpecialOfferCategoriesActivity activity;

    SpecialOfferCategoriesItemListener(SpecialOfferCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Intent intent = new Intent(activity, SpecialOfferPostsActivity.class);
        // position indexes specialOffers, the same list SpecialOfferCategoriesLoadCallback hands
        // to the adapter.
        intent.putExtra("SpecialOfferId", activity.specialOffers.get(position).id);
        // cityId may be either "name,id" or a bare id: "Name,3" and "3" both send "3".
        String cityId = activity.cityId.contains(",") ? activity.cityId.split(",")[1] : activity.cityId;
        intent.putExtra("City", cityId);
        intent.putExtra("lastAdShow", activity.lastAdShow);
        activity.startActivity(intent);
    }
}
