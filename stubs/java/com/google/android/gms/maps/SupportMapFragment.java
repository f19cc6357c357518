package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Google Maps SupportMapFragment: a blank view and one map that draws nothing.
 * With the system property maps.available set to "false" getMap() returns null, as the real one
 * does on a device without Google Play services.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public SupportMapFragment() {
    }

    public GoogleMap getMap() {
        if ("false".equals(System.getProperty("maps.available"))) return null;
        if (map == null) map = new GoogleMap(getActivity());
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }
}
