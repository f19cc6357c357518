/*
 * Receives the downloaded banner text for the main menu and parses it into the shared static
 * banner list. The list is shuffled, a full-ad preview is opened when a special banner is set, and
 * the ad views are then built from the shuffled list.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;

import com.calvovel.makanilibya.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

class MainMenuAdsCallback implements StringCallback {

    private final MainMenuActivity activity;
    
    MainMenuAdsCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String result) {
        // A null or unreadable result leaves the current banners and views untouched, and so does
        // one that arrives after the screen has finished.
        if (result != null && !activity.isFinishing()) {
            ArrayList parsed = activity.parseBanners(result);
            if (parsed == null) return;
            MainMenuActivity.banners = parsed;
            // A fresh nanoTime seed gives a different banner order on each delivery.
            long seed = System.nanoTime();
            Collections.shuffle(MainMenuActivity.banners, new Random(seed));
            // specialBanner is read only after parsing.
            if (activity.specialBanner != null) {
                Intent previewIntent = new Intent(activity, AdsPreviewActivity.class);
                // The preview URL is the fixed base with latinTitle appended; visible travels as
                // isSpecial and order as PostID.
                previewIntent.putExtra("Fullad", "http://www.ads-directory.example/" + activity.specialBanner.latinTitle);
                previewIntent.putExtra("isSpecial", activity.specialBanner.visible);
                previewIntent.putExtra("PostID", activity.specialBanner.order);
                activity.startActivity(previewIntent);
            }
            // The views are built after the preview is started, and in the shuffled order.
            activity.setupAds(MainMenuActivity.banners);
        }
    }
}
