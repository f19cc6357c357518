package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Marker: a marker added to the map.
 */
public class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
