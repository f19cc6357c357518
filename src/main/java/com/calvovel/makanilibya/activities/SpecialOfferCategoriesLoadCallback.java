/*
 * Fills the special-offer categories list from the downloaded text, or shows a localized message
 * instead. A null result is treated as a connection failure, and an empty parse shows a no-offers
 * notice.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;
import android.widget.TextView;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.callback.StringCallback;

class SpecialOfferCategoriesLoadCallback implements StringCallback {

    private final SpecialOfferCategoriesActivity activity;

    SpecialOfferCategoriesLoadCallback(SpecialOfferCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String result) {
        // The message view is looked up on each call because every branch below sets it.
        TextView messagetxt = (TextView) activity.findViewById(R.id.messagetxt);

        if (result != null) {
            activity.specialOffers = activity.parseCategories(result);

            // The adapter is still set on an empty list, so the notice appears over an emptied
            // list.
            if (activity.specialOffers.size() == 0) {
                messagetxt.setVisibility(View.VISIBLE);
                messagetxt.setTypeface(activity.regularFont);
                if (MainMenuActivity.language.equals("arabic")) {
                    messagetxt.setText("للأسف لايوجد عروض خاصة حاليا");
                } else {
                    messagetxt.setText("No special offer found at this time");
                }
            } else {
                // INVISIBLE hides the message but keeps its layout space.
                messagetxt.setVisibility(View.INVISIBLE);
            }

            activity.categoriesListView.setAdapter(
                    new ItemArrayAdapter(activity.getApplicationContext(), 0, activity.specialOffers, activity.regularFont));
        } else {
            // On a null result, specialOffers and the current adapter are left as they were.
            messagetxt.setVisibility(View.VISIBLE);
            messagetxt.setTypeface(activity.regularFont);
            if (MainMenuActivity.language.equals("arabic")) {
                messagetxt.setText("يرجى التحقق من إتصالك بشبكة الإنترنت");
            } else {
                messagetxt.setText("Please check your internet connection");
            }
        }
    }
}
