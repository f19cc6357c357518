/*
 * Highlights the alphabetical toggle, clears the distance toggle's background, and switches the
 * map to normal tiles.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;

import com.calvovel.makanilibya.R;
import com.google.android.gms.maps.GoogleMap;

class MapViewerAlphaSortListener implements View.OnClickListener {

    private final MapViewerActivity activity;

    MapViewerAlphaSortListener(MapViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alphaSortView.setBackgroundResource(R.drawable.alphasort_background);
        // Resource id 0 removes the background.
        activity.distanceSortView.setBackgroundResource(0);
        activity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }
}
