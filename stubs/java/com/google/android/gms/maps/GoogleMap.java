package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.calvovel.makanilibya.core.LocationHelper;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps GoogleMap; it draws nothing. It keeps what is added and set, and
 * with my-location on it hands the listener the device's last known fix, as the real map does.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    public CameraUpdate camera;
    public int mapType;
    public boolean myLocationEnabled;
    public OnMyLocationChangeListener myLocationListener;
    private final Context context;

    GoogleMap(Context context) {
        this.context = context;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Unlike Google Maps, which reports each later change of the my-location fix, this stub posts
     * a single callback, and only if my-location was enabled before this call.
     */
    public void setOnMyLocationChangeListener(final OnMyLocationChangeListener listener) {
        myLocationListener = listener;
        final LocationHelper helper = new LocationHelper(context);
        if (listener != null && myLocationEnabled && helper.canGetLocation()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onMyLocationChange(helper.getLocation());
                }
            });
        }
    }
}
