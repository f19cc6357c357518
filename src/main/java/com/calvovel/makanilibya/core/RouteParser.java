/*
 * Flattens each route of a Directions JSON answer into one ordered list of points. It decodes the
 * encoded polyline of every step, leg by leg, and appends the results. Each point is a string map
 * with "lat" and "lng" in degrees.
 */
package com.calvovel.makanilibya.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a Directions answer into one list of points per route; each point has "lat" and "lng".
 */
public class RouteParser {

    /**
     * A missing "routes", "legs", "steps", "polyline" or "points" key makes org.json throw
     * JSONException. An empty routes array gives an empty list.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject json) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
        JSONArray jRoutes = json.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
            JSONArray legs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < legs.length(); j++) {
                JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < steps.length(); k++) {
                    decode(steps.getJSONObject(k).getJSONObject("polyline").getString("points"), path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /** Decodes an encoded polyline (1e-5 degrees) into the path. */
    private void decode(String encoded, List<HashMap<String, String>> path) {
        // lat and lng restart at zero for each string, because each string holds its first point
        // in full and later points as differences from the one before.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int n = 0; n < 2; n++) {
                int shift = 0, result = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // An odd result means a negative value: 3 gives ~1 = -2, while 2 gives 1.
                value[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            HashMap<String, String> point = new HashMap<String, String>();
            // Dividing by 1E5 turns units into degrees, so 3850000 becomes 38.5.
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
