/*
 * Opens the full-ad preview for a tapped post.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SpecialOfferPostsItemListener implements AdapterView.OnItemClickListener {

    private final SpecialOfferPostsActivity activity;

    SpecialOfferPostsItemListener(SpecialOfferPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AdsPreviewActivity.class);
        // position indexes posts, the list SpecialOfferPostsLoadCallback gives the adapter. The
        // URL is the fixed base with the post title appended as is.
        intent.putExtra("Fullad", "http://www.ads-directory.example/" + activity.posts.get(position).title);
        activity.startActivity(intent);
    }
}
