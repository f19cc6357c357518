/*
 * Starts the main menu with "arabic" as the language extra. It then finishes this screen so that
 * Back does not return to it.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;

class MainArabicClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainArabicClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getApplicationContext(), MainMenuActivity.class);
        i.putExtra("language", "arabic");
        activity.startActivity(i);
        activity.finish();
        // System.gc only asks the runtime for a collection, and the runtime may ignore the
        // request.
        System.gc();
    }
}
