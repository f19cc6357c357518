package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Polyline: a line added to the map.
 */
public class Polyline {
    public final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
