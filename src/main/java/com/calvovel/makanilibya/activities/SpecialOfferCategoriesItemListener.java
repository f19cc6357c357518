package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the posts of the tapped special offer category.
 */
class SpecialOfferCategoriesItemListener implements AdapterView.OnItemClickListener {

    private final SpecialOfferCategoriesActivity activity;

    SpecialOfferCategoriesItemListener(SpecialOfferCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Intent MainMenuActivity1 = new Intent(activity, SpecialOfferPostsActivity.class);
        MainMenuActivity1.putExtra("SpecialOfferId", activity.specialOffers.get(position).id);
        // cityId is either "name,id" or a bare id. For "x,3" only "3" is sent.
        String cityId = activity.cityId.contains(",") ? activity.cityId.split(",")[1] : activity.cityId;
        MainMenuActivity1.putExtra("City", cityId);
        MainMenuActivity1.putExtra("lastAdShow", activity.lastAdShow);
        activity.startActivity(MainMenuActivity1);
    }
}
