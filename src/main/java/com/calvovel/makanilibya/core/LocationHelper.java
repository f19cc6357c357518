package com.calvovel.makanilibya.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the newest last-known fix of the GPS and network providers; it requests no updates.
 */
public class LocationHelper {

    private final Location location;

    public LocationHelper(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: no fix from it.
            }
        }
        location = newest;
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public Location getLocation() {
        return location;
    }
}
