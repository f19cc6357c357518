/*
 * Tests the business map screen, which openMap reaches by tapping through from the launcher, so
 * every test gets a new MapViewerActivity filled with data from the test server. Assertions read
 * the map's recorded state (markers, camera, polylines and map type) through map.map, and read the
 * intents the screen starts through Robolectric's shadow. Two tests change process-wide state: a
 * system property that hides the map, and the location manager's last known fix. The property is
 * cleared in finally so later tests see a map again. The bottom bar, banner strip and quick-search
 * box are checked by what they start.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.model.CustomerData;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the map screen, opened from the special banner's business (post 10004) by its location icon. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * The business coordinates. The marker, the camera target, the route's end and the external
     * maps query must all match them to within 1e-9.
     */
    private static final double LAT = 32.8682, LNG = 13.1381;

    @Before
    public void server() {
        AppDriver.startServer();
    }

    /** Launcher → language → the special banner's ad → its business → the location icon. */
    private static MapViewerActivity openMap(String languageButton) {
        Activity launcher = AppDriver.start(MainActivity.class, new Intent());
        AppDriver.tap(launcher, languageButton);
        // The first screen after the language tap is the home menu, which is not needed here. The
        // second is the ad preview opened on top of it.
        AppDriver.next();
        Activity preview = AppDriver.next();
        AppDriver.tap(preview, "adsImage");
        Activity detail = AppDriver.next();
        // The detail screen's location icon opens the map, which is the last screen started.
        AppDriver.tap(detail, "ivViewLocation");
        return (MapViewerActivity) AppDriver.next();
    }

    @Test
    public void markerCarriesTheTitleByLanguageAndTheCameraSitsOnItAtZoom17() {
        MapViewerActivity map = openMap("arabic_btn");
        // Arabic is chosen first. The title begins with U+200E, a left-to-right mark, ahead of the
        // Arabic name, and the camera must be centred on the marker at zoom 17.
        MarkerOptions marker = map.map.markers.get(0);
        assertEquals("\u200eمجمع الواحة التجاري", marker.title);
        assertEquals(LAT, marker.position.latitude, 1e-9);
        assertEquals(LNG, marker.position.longitude, 1e-9);
        assertEquals(LAT, map.map.camera.target.latitude, 1e-9);
        assertEquals(LNG, map.map.camera.target.longitude, 1e-9);
        assertEquals(17f, map.map.camera.zoom, 0f);
        // Map type 1 is the Google Maps API's normal map, the type in use before any tab is
        // tapped.
        assertEquals(1, map.map.mapType);

        // Opening the map again in English gives a new screen whose single marker carries the
        // English title.
        map = openMap("english_btn");
        assertEquals(1, map.map.markers.size());
        assertEquals("Al Waha Shopping Mall", map.map.markers.get(0).title);
    }

    @Test
    public void lastKnownFixGetsTheRouteToTheBusinessDrawnAsAPolyline() {
        // The fix is planted as the GPS provider's last known location before the map opens, so
        // the screen can read it when it starts.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.8872);
        fix.setLongitude(13.1913);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MapViewerActivity map = openMap("english_btn");

        assertEquals(1, map.map.polylines.size());
        PolylineOptions line = map.map.polylines.get(0);
        // The route is drawn green at width 2.
        assertEquals(Color.GREEN, line.color);
        assertEquals(2f, line.width, 0f);
        // The stand-in's route runs along the fix's latitude, then along the business's longitude.
        LatLng first = line.points.get(0), corner = line.points.get(5), last = line.points.get(line.points.size() - 1);
        // The first point is the fix itself (32.8872, 13.1913). Point 5 pairs the fix's latitude
        // 32.8872 with the business's longitude 13.1381. The last point is the business.
        assertEquals(32.8872, first.latitude, 1e-9);
        assertEquals(13.1913, first.longitude, 1e-9);
        assertEquals(32.8872, corner.latitude, 1e-9);
        assertEquals(LNG, corner.longitude, 1e-9);
        assertEquals(LAT, last.latitude, 1e-9);
        assertEquals(LNG, last.longitude, 1e-9);
    }

    @Test
    public void tabsSwitchBetweenSatelliteAndNormalMap() {
        MapViewerActivity map = openMap("english_btn");
        // The distancesort tab switches to type 2, the satellite map, and takes the highlight
        // background while the other tab's background is cleared. The alphasort tap below undoes
        // both.
        AppDriver.tap(map, "distancesort");
        assertEquals(2, map.map.mapType);
        assertNotNull(map.distanceSortView.getBackground());
        assertNull(map.alphaSortView.getBackground());

        AppDriver.tap(map, "alphasort");
        assertEquals(1, map.map.mapType);
        assertNotNull(map.alphaSortView.getBackground());
        assertNull(map.distanceSortView.getBackground());
    }

    @Test
    public void withoutAMapTheScreenOpensTheExternalMapsLink() {
        // With maps.available set to false, the screen has no map to show. It hands off to the
        // browser with a query built from the business coordinates and hides both type tabs. The
        // property is process-wide, hence the finally.
        System.setProperty("maps.available", "false");
        try {
            MapViewerActivity map = openMap("english_btn");
            Intent external = shadowOf(map).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, external.getAction());
            assertEquals("http://maps.google.com/maps?q=32.8682,13.1381", external.getDataString());
            assertEquals(View.GONE, map.alphaSortView.getVisibility());
            assertEquals(View.GONE, map.distanceSortView.getVisibility());
        } finally {
            System.clearProperty("maps.available");
        }
    }

    @Test
    public void bannerOpensItsBusinessAndItsLink() {
        MapViewerActivity map = openMap("english_btn");
        // The banner strip holds five views.
        assertEquals(5, map.bannerAnimator.getChildCount());

        AppDriver.tap(map, "imageView4");
        // The banner for business 10025 starts two intents, and their order is not asserted. The
        // one with a component is the detail screen; the other is the business's web link.
        Intent first = shadowOf(map).getNextStartedActivity(), second = shadowOf(map).getNextStartedActivity();
        Intent business = first.getComponent() != null ? first : second, link = business == first ? second : first;
        assertEquals(CustomerDetailActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("10025", ((CustomerData) business.getSerializableExtra("CustomerData")).id);
        assertEquals("http://www.bluesea-hotel.ly", link.getDataString());

        AppDriver.tap(map, "imageView2");
        // The second banner opens only the site link, and nothing else is queued after it.
        assertEquals("http://www.makanilibya.com", shadowOf(map).getNextStartedActivity().getDataString());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void bottomBarOpensEachScreenWithTheBannerIndex() {
        MapViewerActivity map = openMap("english_btn");
        String[] buttons = {"home_btn", "favourite_btn", "search_btn", "special_offer_btn", "jobs_btn", "info_btn"};
        Class<?>[] screens = {MainMenuActivity.class, favouriteActivity.class, fastSearchActivity.class,
                SpecialOfferCategoriesActivity.class, jobs_category_Activity.class, infoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The banner index is read before each tap, so each opened screen must receive the
            // index that was showing when its button was pressed.
            int shown = map.adShowIndex;
            AppDriver.tap(map, buttons[i]);
            Intent next = shadowOf(map).getNextStartedActivity();
            assertEquals(buttons[i], screens[i].getName(), next.getComponent().getClassName());
            assertEquals(shown, next.getIntExtra("lastAdShow", -1));
        }
    }

    @Test
    public void theStripTakesWhateverBannersAreStored() {
        MapViewerActivity map = openMap("english_btn");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(map);
        // Once the stored Banners preference is removed, a newly started map screen builds an
        // empty strip. With the six banners stored back, it shows five views again. Both starts
        // reuse the first screen's intent, so only the preference differs; commit writes
        // synchronously before the start.
        preferences.edit().remove("Banners").commit();
        assertEquals(0, AppDriver.start(MapViewerActivity.class, map.getIntent()).bannerAnimator.getChildCount());
        preferences.edit().putString("Banners", HomeScreenTest.sixBanners()).commit();
        assertEquals(5, AppDriver.start(MapViewerActivity.class, map.getIntent()).bannerAnimator.getChildCount());
    }

    @Test
    public void fromANotificationAPressOpensTheLauncherAlone() {
        // This copies a real map intent and adds fromNotification, so the business extras stay the
        // same.
        Intent intent = new Intent(openMap("english_btn").getIntent()).putExtra("fromNotification", true);
        MapViewerActivity map = AppDriver.start(MapViewerActivity.class, intent);
        // Drains every intent recorded so far, so the next read returns only what the info tap
        // starts.
        while (AppDriver.started() != null) { }
        AppDriver.tap(map, "info_btn");
        // When the screen was opened from a notification, a bottom-bar press starts only the
        // launcher, not the info screen, and finishes the map screen.
        assertEquals(MainActivity.class.getName(), AppDriver.started().getComponent().getClassName());
        assertNull(AppDriver.started());
        assertTrue(map.isFinishing());
    }

    @Test
    public void quickSearchOpensSearchWithTheWordAndRefusesAShortOne() {
        MapViewerActivity map = openMap("arabic_btn");
        EditText box = (EditText) AppDriver.find(map, "editText");

        // A one-letter word is refused with a toast, and nothing is started.
        AppDriver.search(box, "p");
        assertNull(shadowOf(map).getNextStartedActivity());
        assertEquals("يرجى إدخال كلمة لبدأ البحث", ShadowToast.getTextOfLatestToast());

        // A full word opens the search screen with the word as the OutSideSearchWord extra. The
        // search button gives the same extra for the box's text.
        AppDriver.search(box, "pharmacy");
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(fastSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("pharmacy", search.getStringExtra("OutSideSearchWord"));

        box.setText("hotel");
        AppDriver.tap(map, "fastSearchBtn");
        assertEquals("hotel", shadowOf(map).getNextStartedActivity().getStringExtra("OutSideSearchWord"));
    }
}
