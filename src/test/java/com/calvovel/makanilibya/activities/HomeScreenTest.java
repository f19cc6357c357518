/*
 * Drives the home screen, MainMenuActivity, under Robolectric against the server AppDriver starts
 * before each test, and checks what the screen loads and what it opens. Screens are reached as a
 * user reaches them, through taps, and started() drains the shadow application's queue of started
 * intents, so each call sees only what came after the last one. MainMenuActivity keeps language,
 * cityList, categoryMap and banners in static fields, and later screens and tests read these, so
 * the assertions check those fields directly. The last three tests call the parsing methods with
 * hand-built JSON and pin down that they return null on a bad row instead of a partial result.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.Category;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.calvovel.makanilibya.network.JsonRequestTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Runs before every test so each screen finds its server; the server-down test points
     * server.url elsewhere only inside its own try block.
     */
    @Before
    public void server() {
        AppDriver.startServer();
    }

    /** The home screen as the launcher's language buttons start it. */
    private static MainMenuActivity home(String language) {
        // Uses the intent from homeIntent, so the screen reads its language from the "language"
        // extra in the same way as when the launcher's buttons open it.
        return AppDriver.start(MainMenuActivity.class, homeIntent(language));
    }

    /**
     * The first test shows that the launcher's arabic_btn intent leads to
     * MainMenuActivity.language of "arabic", which is the value this extra carries.
     */
    private static Intent homeIntent(String language) {
        return new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra("language", language);
    }

    /** Every screen or intent started since the last call, oldest first (the shadow hands out the newest first). */
    private static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue; several tests call started() only to throw away pending intents before a tap.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // Inserting at index 0 reverses the shadow's order: if A then B started, the shadow
            // yields B then A, and the list ends as [A, B].
            intents.add(0, i);
        }
        return intents;
    }

    private static String screenOf(Intent intent) {
        // Explicit intents name a class, while implicit ones such as a browser link or the
        // location settings carry only an action, so a single string can be compared in both
        // cases.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static SharedPreferences preferences() {
        // The application's default preferences, where the screen keeps the raw banner reply and
        // the per-language default city.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The shown alert dialog with this message, or null. */
    private static AlertDialog alertWith(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing is checked so a dialog that was shown and later dismissed does not match;
            // String.valueOf turns a null message into "null" instead of throwing.
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Waits, as a user does, until the strip shows the banner with this Id. */
    private static int showBanner(MainMenuActivity home, int bannerId) {
        // Tries five times, which is the number of banners the strip holds; each turn checks the
        // current view and, if it is not the wanted banner, asks the screen to refresh and
        // settles.
        for (int turn = 0; turn < 5; turn++) {
            int shown = home.bannerViews.indexOf(home.adsAnimator.getCurrentView());
            // bannerViews and banners share their indexes, so the view's position picks its
            // OptionItem, whose selected field holds the banner's Id (the parseBanners test maps
            // Id 1 to selected 1).
            if (MainMenuActivity.banners.get(shown).selected == bannerId) return shown;
            home.refreshAdsOnUiThread();
            AppDriver.settle();
        }
        throw new AssertionError("banner " + bannerId + " never shown");
    }

    @Test
    public void arabicLauncherAndEnglishHomeLoadCitiesCategoriesAndBannersFromTheServer() {
        // The launcher starts with an empty intent, and arabic_btn must both open the home screen
        // and finish the launcher.
        MainActivity launcher = AppDriver.start(MainActivity.class, new Intent());
        AppDriver.tap(launcher, "arabic_btn");
        List<Intent> opened = started();
        assertEquals(MainMenuActivity.class.getName(), screenOf(opened.get(0)));
        assertTrue(launcher.isFinishing());
        // Replays the launcher's own intent, so the home screen starts with exactly the extras the
        // button gave it.
        MainMenuActivity home = AppDriver.start(MainMenuActivity.class, opened.get(0));

        assertEquals("arabic", MainMenuActivity.language);
        assertEquals("ابحث", ((EditText) home.findViewById(R.id.editText)).getHint().toString());
        // Each city is "name,id", with the all-cities entry of id 0 first and the server's cities
        // after it in order.
        assertEquals(Arrays.asList("كل المدن,0", "طرابلس,1", "بنغازي,2", "مصراتة,3", "سبها,4", "الزاوية,5"),
                MainMenuActivity.cityList);
        assertEquals(10, MainMenuActivity.categoryMap.size());
        ArrayList<Category> shop = MainMenuActivity.categoryMap.get("تسوق");
        assertEquals("ملابس وأزياء", shop.get(0).name);
        assertEquals(3, shop.get(0).items.size());
        assertEquals(3, MainMenuActivity.categoryMap.get("أرقام مهمة").size());
        assertEquals(5, MainMenuActivity.banners.size());
        // Every loaded banner starts with visible false.
        for (OptionItem banner : MainMenuActivity.banners) assertFalse(banner.visible);
        assertEquals(5, home.adsAnimator.getChildCount());
        // The reply is cached whole, special banner included, which the special banner's image
        // name in the stored string shows.
        assertTrue(preferences().getString("Banners", "").contains("alwaha_special.jpg"));
        // The special banner opens full screen over the home screen, with its business.
        Intent special = started().get(0);
        assertEquals(AdsPreviewActivity.class.getName(), screenOf(special));
        // The preview gets the special banner's business through the PostID extra and is told
        // through isSpecial that it is the special one.
        assertEquals(10004, special.getIntExtra("PostID", 0));
        assertTrue(special.getBooleanExtra("isSpecial", false));

        // A second home screen in English reloads the static lists in that language, replacing the
        // Arabic values checked above.
        home = home("english");
        assertEquals("Search", ((EditText) home.findViewById(R.id.editText)).getHint().toString());
        assertEquals("All cities,0", MainMenuActivity.cityList.get(0));
        assertEquals("Zawiya,5", MainMenuActivity.cityList.get(5));
        for (String root : new String[] {"Shop", "Real Estate & Construction", "Vehicles & Transport", "Health & Beauty",
                "Food & Drink", "Services", "Travel & Tourism", "Factories & Companies", "Education & Technology"}) {
            assertNotNull(root, MainMenuActivity.categoryMap.get(root));
        }
        assertEquals("Clothing & Fashion", MainMenuActivity.categoryMap.get("Shop").get(0).name);
        assertEquals(5, MainMenuActivity.banners.size());
        assertEquals(AdsPreviewActivity.class.getName(), screenOf(started().get(0)));
    }

    @Test
    public void firstRunCityPromptSavesThePickedCityPerLanguage() {
        home("arabic");
        // A first visit in a language opens a list dialog with all six entries, the all-cities
        // entry included.
        ListView cities = AppDriver.dialogList();
        assertEquals(6, cities.getAdapter().getCount());
        // Picking index 1 closes the dialog, saves the "name,id" string under a key named for the
        // language, and sets a flag keyed by the lower-case language name.
        AppDriver.tapItem(cities, 1);
        assertNull(AppDriver.dialogList());
        assertEquals("طرابلس,1", preferences().getString("defaultCityArabicName", null));
        assertTrue(preferences().getBoolean("defaultCityarabic", false));

        // The next visit in Arabic asks no more; a touch copies the city into "defaultCity".
        MainMenuActivity home = home("arabic");
        assertNull(AppDriver.dialogList());
        AppDriver.tap(home, "info_btn");
        assertEquals("طرابلس,1", preferences().getString("defaultCity", null));

        // English has its own default city.
        home = home("english");
        // Index 3 of the English list is saved under the English key without changing the Arabic
        // one, and the later tap copies it into "defaultCity".
        AppDriver.tapItem(AppDriver.dialogList(), 3);
        assertEquals("Misrata,3", preferences().getString("defaultCityEnglishName", null));
        AppDriver.tap(home, "info_btn");
        assertEquals("Misrata,3", preferences().getString("defaultCity", null));
    }

    @Test
    public void bannerTapOpensItsBusinessAndItsLink() {
        MainMenuActivity home = home("english");
        // The slide timer is cancelled so the test, not the timer, moves the strip; settle runs
        // what was queued and started() discards the special banner's preview.
        home.sliderTimer.cancel();
        AppDriver.settle();
        started();

        // Banner 3 has both a business (10025) and a link.
        int shown = showBanner(home, 3);
        // The screen records the shown index in lastAdShow, and the business screen's intent below
        // carries it on.
        assertEquals(shown, home.lastAdShow);
        AppDriver.tap(home.adsAnimator.getCurrentView());
        List<Intent> opened = started();
        // A banner with both a business and a link starts two intents, the business screen first
        // and then the browser.
        assertEquals(2, opened.size());
        assertEquals(CustomerDetailActivity.class.getName(), screenOf(opened.get(0)));
        assertEquals("10025", ((CustomerData) opened.get(0).getSerializableExtra("CustomerData")).id);
        assertEquals(shown, opened.get(0).getIntExtra("lastAdShow", -1));
        assertEquals(Intent.ACTION_VIEW, opened.get(1).getAction());
        assertEquals("http://www.bluesea-hotel.ly", opened.get(1).getDataString());
        // The business intent is replayed to check that the details screen shows the business it
        // names.
        CustomerDetailActivity detail = AppDriver.start(CustomerDetailActivity.class, opened.get(0));
        assertTrue(AppDriver.screen(detail.getWindow().getDecorView()).contains("Blue Sea Hotel"));

        // Banner 2 has no business: only the link opens, with "http://" put in front.
        showBanner(home, 2);
        AppDriver.tap(home.adsAnimator.getCurrentView());
        opened = started();
        assertEquals(1, opened.size());
        assertEquals("http://www.makanilibya.com", opened.get(0).getDataString());
    }

    @Test
    public void gpsPromptShowsOnceAndOpensTheLocationSettings() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the screen asks to turn on location; the prompt is found by
        // its Arabic message.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        home("arabic");
        AlertDialog prompt = alertWith("خدمة المواقع ليست مفعلة في جهازك , هل تود تفعيل الخدمة ؟");
        assertNotNull(prompt);
        // Clears the queue so the next started() holds only what the prompt's button starts.
        started();
        AppDriver.tap(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button opens the system's location source settings through an action, not a
        // class.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().get(0).getAction());

        home("english");
        // A second home screen, even in another language, must not show the prompt again.
        assertNull(alertWith("Location service is disabled in your device. Would you like to enable it?"));
    }

    @Test
    public void notificationDialogShowsTheMessageAndContactUsOpensTheBusiness() {
        CustomerData business = new CustomerData();
        business.id = "10004";
        // fromNotification makes the screen show a dialog built from the title and message extras;
        // the CustomerData extra names the business its positive button opens.
        Intent intent = homeIntent("arabic").putExtra("fromNotification", true).putExtra("title", "عرض جديد")
                .putExtra("message", "افتتاح مجمع الواحة").putExtra("CustomerData", business);
        AppDriver.start(MainMenuActivity.class, intent);

        AlertDialog dialog = alertWith("افتتاح مجمع الواحة");
        assertEquals("عرض جديد", shadowOf(dialog).getTitle().toString());
        started();
        AppDriver.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent opened = started().get(0);
        assertEquals(CustomerDetailActivity.class.getName(), screenOf(opened));
        assertEquals("10004", ((CustomerData) opened.getSerializableExtra("CustomerData")).id);
        // The dialog closes once the business screen is started.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomBarAndSearchBoxOpenTheirScreensWithTheShownBanner() {
        MainMenuActivity home = home("english");
        // With the timer cancelled, one refresh and a settle leave a known banner shown, and
        // lastAdShow must match the strip's current view.
        home.sliderTimer.cancel();
        AppDriver.settle();
        home.refreshAdsOnUiThread();
        AppDriver.settle();
        int shown = home.lastAdShow;
        assertEquals(home.bannerViews.indexOf(home.adsAnimator.getCurrentView()), shown);
        started();

        // Pairs of a button id and the screen class it must open; each intent must also carry the
        // shown index as lastAdShow.
        String[][] bar = {{"favourite_btn", favouriteActivity.class.getName()}, {"search_btn", fastSearchActivity.class.getName()},
                {"special_offer_btn", SpecialOfferCategoriesActivity.class.getName()},
                {"jobs_btn", jobs_category_Activity.class.getName()}, {"info_btn", infoActivity.class.getName()}};
        for (String[] button : bar) {
            AppDriver.tap(home, button[0]);
            Intent opened = started().get(0);
            assertEquals(button[1], screenOf(opened));
            assertEquals(shown, opened.getIntExtra("lastAdShow", -1));
        }
        // home_btn on the home screen itself starts nothing.
        AppDriver.tap(home, "home_btn");
        assertTrue(started().isEmpty());

        EditText box = (EditText) home.findViewById(R.id.editText);
        // The keyboard's search action and fastSearchBtn both pass the box's word as
        // OutSideSearchWord.
        AppDriver.search(box, "pharmacy");
        Intent search = started().get(0);
        assertEquals(fastSearchActivity.class.getName(), screenOf(search));
        assertEquals("pharmacy", search.getStringExtra("OutSideSearchWord"));
        assertEquals(shown, search.getIntExtra("lastAdShow", -1));

        box.setText("hotel");
        AppDriver.tap(home, "fastSearchBtn");
        assertEquals("hotel", started().get(0).getStringExtra("OutSideSearchWord"));

        // A one-letter word starts nothing and only shows a toast, while "pharmacy" and "hotel"
        // are accepted.
        AppDriver.search(box, "h");
        assertTrue(started().isEmpty());
        assertEquals("Please type a word to begin search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeWithTheServerDownLoadsNothingAndReloadsWhenTheUserComesBack() {
        // Cleared first so that nulls after the failed load show nothing was loaded, not leftovers
        // from an earlier start.
        MainMenuActivity.cityList = null;
        MainMenuActivity.categoryMap = null;
        String url = System.getProperty("server.url");
        ActivityController<MainMenuActivity> controller;
        try {
            // Port 1 on the loopback address is not expected to accept connections, so requests
            // fail; the finally block restores the URL even when an assertion fails, so later
            // tests reach the server.
            System.setProperty("server.url", "http://127.0.0.1:1/");
            // Built through Robolectric directly to keep the controller, which the pause and
            // resume below need.
            controller = Robolectric.buildActivity(MainMenuActivity.class, homeIntent("english")).setup();
            AppDriver.settle();
            assertTrue(JsonRequestTask.connectionError);
            assertNull(MainMenuActivity.cityList);
            // After a failed load, banners is an empty list while cityList stays null, and no city
            // prompt opens without cities.
            assertTrue(MainMenuActivity.banners.isEmpty());
            assertNull(AppDriver.dialogList());
        } finally {
            System.setProperty("server.url", url);
        }

        // Back from another screen, the home screen loads what it is missing.
        controller.pause().resume();
        AppDriver.settle();
        assertFalse(JsonRequestTask.connectionError);
        assertEquals("Tripoli,1", MainMenuActivity.cityList.get(1));
        assertNotNull(MainMenuActivity.categoryMap.get("Shop"));
        assertEquals(5, MainMenuActivity.banners.size());
    }

    @Test
    public void parseCategoriesBuildsRootsWithSubsAndTheirChildrenOrNullOnBadInput() {
        MainMenuActivity home = home("english");
        // Format arguments are Id, Name, ParentCategoryId, ParentCategoryName, HasChildren and
        // HasPosts, in that order.
        String row = "{\"Id\":%d,\"Name\":\"%s\",\"ParentCategoryId\":%d,\"ParentCategoryName\":\"%s\",\"HasChildren\":%s,\"HasPosts\":%s}";
        // Shop (1) is a root with children and Empty (2) a root with neither children nor posts;
        // Clothing (11, HasChildren given as the string "true") and Electronics (12) are under
        // Shop; Menswear (111) is under Clothing.
        String json = "[" + String.format(row, 1, "Shop", 0, "Root", "true", "false") + ","
                + String.format(row, 2, "Empty", 0, "Root", "false", "false") + ","
                + String.format(row, 11, "Clothing", 1, "Shop", "\"true\"", "false") + ","
                + String.format(row, 12, "Electronics", 1, "Shop", "false", "true") + ","
                + String.format(row, 111, "Menswear", 11, "Clothing", "false", "true") + "]";

        HashMap<String, ArrayList<Category>> map = home.parseCategories(json);
        // Only Shop becomes a key; Empty, with both flags false, gets none.
        assertEquals(1, map.size());
        ArrayList<Category> shop = map.get("Shop");
        assertEquals(2, shop.size());
        Category clothing = shop.get(0);
        assertEquals(11, clothing.id);
        assertEquals(1, clothing.sortOrder);
        // Clothing comes out enabled even though its HasChildren arrived as a string, so string
        // and JSON booleans both parse.
        assertTrue(clothing.enabled);
        assertEquals(1, clothing.items.size());
        assertEquals("Menswear", ((Category) clothing.items.get(0)).name);
        assertTrue(((Category) clothing.items.get(0)).selected);
        // Electronics has posts but no children, so its item list is empty rather than null.
        assertTrue(shop.get(1).items.isEmpty());

        // A single row without HasPosts makes the whole result null, not a map missing that row.
        assertNull(home.parseCategories("[{\"Id\":1,\"Name\":\"Shop\",\"ParentCategoryId\":0,\"ParentCategoryName\":\"Root\",\"HasChildren\":true}]"));
        assertNull(home.parseCategories("not json"));
    }

    @Test
    public void buildOptionListPutsAllCitiesFirstByLanguageOrGivesNullOnBadInput() {
        MainMenuActivity home = home("english");
        String json = "[{\"Id\":1,\"Title\":\"Tripoli\"},{\"Id\":\"2\",\"Title\":\"Benghazi\"}]";
        // The second argument picks the label of the id-0 entry, 1 for English and 2 for Arabic;
        // an Id given as a number or a string both parse.
        assertEquals(Arrays.asList("All cities,0", "Tripoli,1", "Benghazi,2"), home.buildOptionList(json, 1));
        assertEquals(Arrays.asList("كل المدن,0", "Tripoli,1", "Benghazi,2"), home.buildOptionList(json, 2));
        // A row without Title gives null, and so does an object in place of an array.
        assertNull(home.buildOptionList("[{\"Id\":1}]", 1));
        assertNull(home.buildOptionList("{}", 1));
    }

    @Test
    public void parseBannersKeepsTheSpecialOneApartCachesGoodRepliesAndGivesNullOnBadInput() {
        MainMenuActivity home = home("english");
        // One ordinary banner whose PostId is a string, and one special banner whose IsSpecial is
        // a string.
        String json = "[{\"Id\":1,\"Title\":\"A\",\"ImageURL\":\"/a.jpg\",\"PostId\":\"10017\",\"NavigateURL\":\"\",\"IsSpecial\":false},"
                + "{\"Id\":6,\"Title\":\"S\",\"ImageURL\":\"/s.jpg\",\"PostId\":10004,\"NavigateURL\":\"\",\"IsSpecial\":\"true\"}]";

        ArrayList banners = home.parseBanners(json);
        assertEquals(1, banners.size());
        OptionItem banner = (OptionItem) banners.get(0);
        // The assertions show the mapping: Id to selected, ImageURL to latinTitle, PostId to
        // order, NavigateURL to iconPath.
        assertEquals(1, banner.selected);
        assertEquals("/a.jpg", banner.latinTitle);
        assertEquals(10017, banner.order);
        assertEquals("", banner.iconPath);
        // The special banner is kept in specialBanner and left out of the returned list.
        assertEquals(6, home.specialBanner.selected);
        assertEquals(10004, home.specialBanner.order);
        assertEquals(json, preferences().getString("Banners", null));

        // A row without IsSpecial gives null, and the cache keeps the last good reply.
        assertNull(home.parseBanners("[{\"Id\":1,\"Title\":\"A\",\"ImageURL\":\"/a.jpg\",\"PostId\":0,\"NavigateURL\":\"\"}]"));
        assertEquals(json, preferences().getString("Banners", null));
        // A bad banner reply leaves the strip as it was, and its banners still open.
        new MainMenuAdsCallback(home).accept("not json");
        assertEquals(5, home.adsAnimator.getChildCount());
        started();
        AppDriver.tap(home.adsAnimator.getCurrentView());
        // Tapping the current view still starts something, so the earlier banners kept working.
        assertFalse(started().isEmpty());
        // A reply with more ordinary banners than the strip has views shows the first five.
        new MainMenuAdsCallback(home).accept(sixBanners());
        assertEquals(5, home.adsAnimator.getChildCount());
    }

    /** A banner reply with six ordinary banners, each linking to a page. */
    static String sixBanners() {
        // Every entry has PostId 0 and a scheme-less link, like banner 2 above; every entry but
        // the first is preceded by a comma.
        StringBuilder json = new StringBuilder("[");
        for (int n = 1; n <= 6; n++) {
            json.append(n > 1 ? "," : "").append("{\"Id\":").append(n).append(",\"Title\":\"B\",\"ImageURL\":\"/b")
                    .append(n).append(".jpg\",\"PostId\":0,\"NavigateURL\":\"www.b.ly\",\"IsSpecial\":false}");
        }
        return json.append("]").toString();
    }
}
