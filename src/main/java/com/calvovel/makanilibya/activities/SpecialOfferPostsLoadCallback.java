/*
 * Fills the special-offer posts list from the downloaded text, or shows a localized connection
 * message when the result is null.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;
import android.widget.TextView;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.callback.StringCallback;

class SpecialOfferPostsLoadCallback implements StringCallback {

    private final SpecialOfferPostsActivity activity;

    SpecialOfferPostsLoadCallback(SpecialOfferPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String result) {
        if (result != null) {
            activity.posts = activity.parseOffers(result);
            // Unlike the categories callback, an empty parse simply shows an empty list with no
            // notice.
            activity.specialOfferList.setAdapter(new ItemArrayAdapter(activity.getApplicationContext(), 0, activity.posts, activity.fontTypeface));
        } else {
            // On a null result, posts and the current adapter are left as they were.
            TextView messagetxt = (TextView) activity.findViewById(R.id.messagetxt);
            messagetxt.setVisibility(View.VISIBLE);
            messagetxt.setTypeface(activity.fontTypeface);
            if (MainMenuActivity.language.equals("arabic")) {
                messagetxt.setText("يرجى التحقق من إتصالك بشبكة الإنترنت");
            } else {
                messagetxt.setText("Please check your internet connection");
            }
        }
    }
}
