/*
 * Downloads text off the main thread from the URL in the first argument. It then starts a
 * MapViewerRouteTask with that text on the UI thread, so fetch and route drawing run as a
 * two-stage chain.
 */
package com.calvovel.makanilibya.activities;

import android.os.AsyncTask;
import android.util.Log;

class MapViewerDataFetchTask extends AsyncTask<String, String, String> {

    private final MapViewerActivity activity;

    MapViewerDataFetchTask(MapViewerActivity activity) {
        this.activity = activity;
    }

    protected String loadData(String... args) {
        // Any download exception is logged and "" is returned, so the route task still runs with
        // empty text.
        String result = "";
        try {
            result = activity.downloadText(args[0]);
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return result;
    }

    protected void startRouteParsing(String result) {
        super.onPostExecute(result);
        // A new task is created each time because an AsyncTask instance can execute only once.
        new MapViewerRouteTask(activity).execute(result);
    }

    @Override
    protected String doInBackground(String... args) {
        return loadData(args);
    }

    @Override
    protected void onPostExecute(String result) {
        startRouteParsing(result);
    }
}
