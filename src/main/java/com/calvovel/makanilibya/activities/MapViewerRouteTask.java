/*
 * Second stage after MapViewerDataFetchTask. RouteParser turns route JSON into a list of paths in
 * the background, where each path is a list of maps holding "lat" and "lng" as strings. On the UI
 * thread those points become a green polyline added to the activity's map.
 */
package com.calvovel.makanilibya.activities;

import android.graphics.Color;
import android.os.AsyncTask;

import com.calvovel.makanilibya.core.RouteParser;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class MapViewerRouteTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

    private final MapViewerActivity activity;

    MapViewerRouteTask(MapViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * Only args[0] is read.
     */
    protected List<List<HashMap<String, String>>> parseRoutesJson(String... args) {
        JSONObject jObject;
        // The method returns null when the text is not valid JSON, such as the "" sent after a
        // failed download, or when the parser throws.
        List<List<HashMap<String, String>>> routes = null;

        try {
            jObject = new JSONObject(args[0]);
            RouteParser parser = new RouteParser();
            routes = parser.parse(jObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    protected void drawRoutes(List<List<HashMap<String, String>>> result) {
        ArrayList<LatLng> points;
        PolylineOptions lineOptions = null;
        MarkerOptions markerOptions;

        // The try also covers a null result, a missing lat or lng key (parseDouble(null) throws)
        // and non-numeric text; any of these ends the method before anything is added to the map.
        try {
            markerOptions = new MarkerOptions();
            for (int i = 0; i < result.size(); i++) {
                // A fresh point list is built for each path.
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();

                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // For example, {"lat":"32.89","lng":"13.19"} becomes LatLng(32.89, 13.19).
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }
                lineOptions.addAll(points);
                // The width is in screen pixels.
                lineOptions.width(2.0f);
                lineOptions.color(Color.GREEN);
            }
            activity.map.addPolyline(lineOptions);
        } catch (Exception ex) {
        }
    }

    @Override
    protected List<List<HashMap<String, String>>> doInBackground(String... args) {
        return parseRoutesJson(args);
    }

    @Override
    protected void onPostExecute(List<List<HashMap<String, String>>> result) {
        drawRoutes(result);
    }
}
