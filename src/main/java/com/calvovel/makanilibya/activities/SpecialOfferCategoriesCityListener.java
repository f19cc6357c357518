/*
 * Handles a city tap in the special-offer city dialog. It stores the chosen entry as the
 * activity's cityId, reloads offers filtered by that city, shows the city name on the label, logs
 * the title and hides the dialog.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

class SpecialOfferCategoriesCityListener implements AdapterView.OnItemClickListener {

    private final SpecialOfferCategoriesActivity activity;
    private final ArrayList items;
    private final TextView label;
    private final String title;
    private final Dialog dialog;

    SpecialOfferCategoriesCityListener(SpecialOfferCategoriesActivity activity,
                                       ArrayList items, TextView label,
                                       String title, Dialog dialog) {
        this.activity = activity;
        this.items = items;
        this.label = label;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items, so the dialog's adapter must show the same list in the same
        // order. Each entry is "name,id" and must contain a comma, or split(",")[1] throws.
        activity.cityId = (String) items.get(position);

        if (MainMenuActivity.language.equals("arabic")) {
            // For example, "Name,7" calls loadOffers(2, "city", "7") on the Arabic branch and
            // loadOffers(1, "city", "7") otherwise.
            activity.loadOffers(2, "city", activity.cityId.split(",")[1]);
        } else {
            activity.loadOffers(1, "city", activity.cityId.split(",")[1]);
        }

        // The label gets the part before the comma, "Name" in that example.
        activity.showText(activity.cityId.split(",")[0], label);
        activity.log(title);
        dialog.hide();
    }
}
