/*
 * Highlights the distance toggle, clears the alphabetical toggle's background, and switches the
 * map to satellite imagery.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;

import com.calvovel.makanilibya.R;
import com.google.android.gms.maps.GoogleMap;

class MapViewerDistanceSortListener implements View.OnClickListener {

    private final MapViewerActivity activity;

    MapViewerDistanceSortListener(MapViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.distanceSortView.setBackgroundResource(R.drawable.distancesort_background);
        // Resource id 0 removes the background.
        activity.alphaSortView.setBackgroundResource(0);
        activity.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }
}
