/*
 * Robolectric tests that walk from home through a category to its businesses in both languages.
 * They check sub-category expansion, filtering by city and area, the row layout for each business
 * type, sorting by name and distance, paging, and the banner strip, tab bar and quick search
 * shared by each screen. Every path begins with home(), which empties the queue of started
 * activities, starts MainMenuActivity with a language extra, answers or cancels the city prompt,
 * and consumes the AdsPreviewActivity it starts. That way later AppDriver.next() and
 * AppDriver.started() calls see only the screens the test itself opens. Row helpers build views
 * straight from the list adapter, so rows outside the visible area can still be read.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.CustomerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: a category button opens the sub-categories, a sub-category its businesses. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * Runs before every test, so each one has its own server start.
     */
    @Before
    public void server() {
        AppDriver.startServer();
    }

    @Test
    public void categoryButtonListsSubCategoriesThatOpenTheirBusinesses() {
        // Each row holds the language, the three shopping sub-categories, a child shown under the
        // first one, the first business of that child, and the first business of the leaf
        // category.
        String[][] languages = {
                {"arabic", "ملابس وأزياء", "إلكترونيات", "مراكز تسوق", "ملابس نسائية", "بوتيك الياسمين", "مركز النور للإلكترونيات"},
                {"english", "Clothing & Fashion", "Electronics", "Shopping Malls", "Womenswear", "Yasmine Boutique", "Al Noor Electronics Centre"}};
        // The remaining eight category buttons, whose ids are spelled as they stand, each list
        // exactly three sub-categories.
        String[] others = {"bulding_btn", "transport_btn", "heath_btn", "resturent_btn", "services_btn", "travel_btn",
                "company_btn", "learn_btn"};
        for (String[] l : languages) {
            MainMenuActivity home = home(l[0]);
            for (String button : others) {
                AppDriver.tap(home, button);
                // The button id is the assertion message, so a failure names the button whose list
                // had the wrong count.
                assertEquals(button, 3, ((ListView) AppDriver.next().findViewById(R.id.categoriesListview)).getCount());
            }
            AppDriver.tap(home, "shopping_btn");
            CategoriesActivity categories = (CategoriesActivity) AppDriver.next();
            ExpandableListView list = (ExpandableListView) categories.findViewById(R.id.categoriesListview);
            assertEquals(Arrays.asList(l[1], l[2], l[3]), rows(list));

            // Tapping group 0 expands it, so its child rows enter the flat list and row 2 becomes
            // a child shown with a leading "- ".
            AppDriver.tapItem(list, 0);
            assertEquals("- " + l[4], rows(list).get(2));
            AppDriver.tapItem(list, 2);
            CustomersActivity children = (CustomersActivity) AppDriver.next();
            // The category id comes back as a string, here the expanded child's id "112".
            assertEquals("112", children.getCategoryId());
            assertEquals(l[5], title(children, 0));

            // Row 4 is counted in the expanded list and opens category 12 directly.
            AppDriver.tapItem(list, 4);
            CustomersActivity leaf = (CustomersActivity) AppDriver.next();
            assertEquals("12", leaf.getCategoryId());
            assertEquals(l[6], title(leaf, 0));
        }
    }

    @Test
    public void businessesFilterByCityAndAreaAndOpenByType() {
        String[][] languages = {
                {"arabic", "بنغازي", "كل المناطق", "البركة", "الفويهات", "سيدي حسين", "عذرا , لايوجد نتائج "},
                {"english", "Benghazi", "All areas", "Al Berka", "Al Fuwayhat", "Sidi Hussein", "Sorry ,No result found"}};
        for (String[] l : languages) {
            CustomersActivity customers = pharmacies(l[0]);
            ListView list = (ListView) customers.findViewById(R.id.customers_listview);
            // The pharmacy list first shows one page of 25 businesses.
            assertEquals(25, list.getCount());

            AppDriver.tap(customers, "city_txt");
            // City dialog item 2 is Benghazi, which narrows the list to seven businesses.
            AppDriver.tapItem(AppDriver.dialogList(), 2);
            assertEquals(l[1], text(customers, R.id.city_txt));
            assertEquals(7, list.getCount());

            AppDriver.tap(customers, "area_txt");
            // The area dialog lists "All areas" first, then Al Berka, Al Fuwayhat and Sidi
            // Hussein.
            assertEquals(Arrays.asList(l[2], l[3], l[4], l[5]), rows(AppDriver.dialogList()));
            AppDriver.tapItem(AppDriver.dialogList(), 2);
            assertEquals(l[4], text(customers, R.id.area_txt));
            // Choosing an area leaves the chosen city's text in place.
            assertEquals(l[1], text(customers, R.id.city_txt));
            assertEquals(0, list.getCount());
            // An area with no businesses empties the list and shows the no-result message.
            assertEquals(l[6], text(customers, R.id.messagetxt));

            AppDriver.tap(customers, "area_txt");
            AppDriver.tapItem(AppDriver.dialogList(), 1);
            // Al Berka (index 1) brings back the same seven businesses; the message is then
            // INVISIBLE, not GONE.
            assertEquals(7, list.getCount());
            assertEquals(View.INVISIBLE, customers.findViewById(R.id.messagetxt).getVisibility());

            // rows 0-2 are Al Rahma (type 2), Al Wafa 03 (type 1) and Al Wafa 08 (type 3)
            AppDriver.tapItem(list, 0);
            // A type-2 row opens the detail screen with the business passed as a serialized
            // CustomerData, here id 10012.
            assertEquals("10012", openedCustomer().id);
            AppDriver.tapItem(list, 1);
            // A type-1 row does not open details; it starts a dial of the row's phone number.
            assertEquals("tel:021-4440003", AppDriver.started().getDataString());
            AppDriver.tapItem(list, 2);
            assertEquals("20008", openedCustomer().id);
        }
    }

    @Test
    public void withoutAChosenCityTheBusinessesAreNotFiltered() {
        for (String[] l : new String[][]{{"arabic", "المدينة"}, {"english", "City"}}) {
            // Passing false cancels the city prompt with Back instead of picking a city.
            CustomersActivity customers = pharmacies(home(l[0], false));
            // With no city chosen, the city field keeps its placeholder and all 25 first-page rows
            // stay listed.
            assertEquals(l[1], text(customers, R.id.city_txt));
            assertEquals(25, ((ListView) customers.findViewById(R.id.customers_listview)).getCount());
        }
    }

    @Test
    public void rowsShowTheFieldsOfTheirType() {
        String[][] languages = {
                {"arabic", "صيدلية الحياة", "قرقارش شارع النخيل", "صيدلية الرحمة", "صيدلية الوفاء 03"},
                {"english", "Al Hayat Pharmacy", "Gargaresh, Palm Street", "Al Rahma Pharmacy", "Al Wafa Pharmacy 03"}};
        for (String[] l : languages) {
            ListView list = (ListView) pharmacies(l[0]).findViewById(R.id.customers_listview);

            // Row 0 is a type-3 business, which shows the most fields: title, distance, address,
            // description, thumbnail and arrow, but no phone or call icon.
            View three = row(list, 0);
            assertEquals(l[1], text(three, R.id.customer_title_txt));
            // The distance is written with two decimals and a "km" suffix.
            assertEquals("0.00km", text(three, R.id.distance_txt));
            assertEquals(l[2], text(three, R.id.customer_address));
            assertShown(three, R.id.description_txt, R.id.customer_thumbnail_img, R.id.arrow_thumbnail);
            assertGone(three, R.id.call_thumb, R.id.phone_txt);

            // A type-2 row keeps the description, distance and arrow but hides the address,
            // thumbnail and call icon.
            View two = row(list, 1);
            assertEquals(l[3], text(two, R.id.customer_title_txt));
            assertShown(two, R.id.description_txt, R.id.distance_txt, R.id.arrow_thumbnail);
            assertGone(two, R.id.customer_address, R.id.customer_thumbnail_img, R.id.call_thumb);

            // A type-1 row, here row 4, shows only its phone number and call icon.
            View one = row(list, 4);
            assertEquals(l[4], text(one, R.id.customer_title_txt));
            assertEquals("021-4440003", text(one, R.id.phone_txt));
            assertShown(one, R.id.call_thumb);
            assertGone(one, R.id.description_txt, R.id.distance_txt, R.id.customer_address, R.id.arrow_thumbnail);
        }

        // a type-1 business without Phone shows and dials its Mobile
        CustomersActivity spareParts = AppDriver.start(CustomersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomersActivity.class).putExtra("categoryId", 32));
        ListView list = (ListView) spareParts.findViewById(R.id.customers_listview);
        assertEquals("091-8090091", text(row(list, 0), R.id.phone_txt));
        AppDriver.tapItem(list, 0);
        assertEquals("tel:091-8090091", AppDriver.started().getDataString());
    }

    @Test
    public void sortsByNameAndByDistance() {
        for (String language : new String[]{"arabic", "english"}) {
            // Called only for its side effects: it sets the language, answers the prompt and
            // drains the ad screen, and the returned screen is unused.
            home(language);
            Application app = RuntimeEnvironment.getApplication();
            // Grants fine location and sets a last-known GPS fix near Benghazi (32.1, 20.07)
            // before the list opens, so that each business has a distance from it.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location benghazi = new Location(LocationManager.GPS_PROVIDER);
            benghazi.setLatitude(32.1);
            benghazi.setLongitude(20.07);
            benghazi.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, benghazi);
            CustomersActivity customers = AppDriver.start(CustomersActivity.class,
                    new Intent(app, CustomersActivity.class).putExtra("categoryId", 41));
            ListView list = (ListView) customers.findViewById(R.id.customers_listview);
            List<Double> byServer = distances(customers);
            // In the server's order the first business is nearer than the 25th; only these two
            // ends are compared.
            assertTrue(byServer.get(0) < byServer.get(24));

            AppDriver.tap(customers, "alphasort");
            List<String> titles = new ArrayList<>();
            for (int n = 0; n < list.getCount(); n++) titles.add(text(row(list, n), R.id.customer_title_txt));
            List<String> sorted = new ArrayList<>(titles);
            // Collections.sort uses String's natural order by UTF-16 code units, so the expected
            // title order is by character code.
            java.util.Collections.sort(sorted);
            assertEquals(sorted, titles);
            // After the name sort, the distances are no longer in the server's order, which proves
            // the rows were actually reordered.
            assertNotEquals(byServer, distances(customers));

            AppDriver.tap(customers, "distancesort");
            List<Double> byDistance = distances(customers);
            List<Double> ascending = new ArrayList<>(byDistance);
            java.util.Collections.sort(ascending);
            // The distance sort must leave the distances in ascending order.
            assertEquals(ascending, byDistance);
        }
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheLast() {
        CustomersActivity customers = pharmacies("arabic");
        ListView list = (ListView) customers.findViewById(R.id.customers_listview);
        // Pharmacies hold 32 businesses in total: a first page of 25, then 7 more.
        assertEquals(25, list.getCount());
        scrollToEnd(list);
        assertEquals(32, list.getCount());
        scrollToEnd(list);
        // Further scrolls past the last page must add nothing.
        scrollToEnd(list);
        assertEquals(32, list.getCount());
        HashSet<String> ids = new HashSet<>();
        for (CustomerData c : customers.customers) ids.add(c.id);
        // 32 distinct ids show that no page was appended twice.
        assertEquals(32, ids.size());
    }

    @Test
    public void stripBarAndQuickSearchOfEachScreenOpenTheirTargets() {
        // The second value is the toast for a search word that is too short.
        for (String[] l : new String[][]{{"arabic", "يرجى إدخال كلمة لبدأ البحث"}, {"english", "Please type a word to begin search"}}) {
            AppDriver.tap(home(l[0]), "shopping_btn");
            CategoriesActivity categories = (CategoriesActivity) AppDriver.next();
            // The detail screen uses imageView13 to imageView17 for its banner slots, and the
            // other screens use imageView2 to imageView6.
            checkStripBarAndSearch(categories, l[1], "imageView3", "imageView2", "imageView4", "imageView5", "imageView6");
            AppDriver.tapItem((ListView) categories.findViewById(R.id.categoriesListview), 2);
            CustomersActivity customers = (CustomersActivity) AppDriver.next();
            checkStripBarAndSearch(customers, l[1], "imageView3", "imageView2", "imageView4", "imageView5", "imageView6");
            AppDriver.tapItem((ListView) customers.findViewById(R.id.customers_listview), 0);
            CustomerDetailActivity details = (CustomerDetailActivity) AppDriver.next();
            checkStripBarAndSearch(details, l[1], "imageView13", "imageView14", "imageView15", "imageView16", "imageView17");
            AppDriver.tap(details, "favourite_btn");
            // The favourites screen is reached from the detail screen's tab bar and checked the
            // same way.
            checkStripBarAndSearch(AppDriver.next(), l[1], "imageView3", "imageView2", "imageView4", "imageView5", "imageView6");
        }
    }

    /**
     * The five banners open their businesses and links (favourites opens a banner's business or else its
     * link), the bar opens the other screens, and a word typed in the search box opens the search.
     */
    private static void checkStripBarAndSearch(Activity screen, String tooShort, String... slots) {
        HashSet<String> opened = new HashSet<>();
        for (String slot : slots) {
            AppDriver.tap(screen, slot);
            // Drains every activity the tap started, since one tap may start more than one.
            for (Intent i = AppDriver.started(); i != null; i = AppDriver.started()) {
                // An intent with an explicit component is a business screen and is recorded by its
                // CustomerData id; otherwise its data URI, a link, is recorded.
                opened.add(i.getComponent() != null
                        ? ((CustomerData) i.getSerializableExtra("CustomerData")).id : i.getDataString());
            }
        }
        // Six expected values from five slots means that on these screens at least one banner tap
        // starts two activities.
        HashSet<String> banners = new HashSet<>(Arrays.asList("10017", "10025", "10997", "10008",
                "http://www.makanilibya.com", "http://www.bluesea-hotel.ly"));
        // On favourites a banner opens either its business or its link, so the hotel link is never
        // opened there.
        if (screen instanceof favouriteActivity) banners.remove("http://www.bluesea-hotel.ly");
        assertEquals(banners, opened);

        String[][] bar = {{"home_btn", "MainMenuActivity"}, {"favourite_btn", "favouriteActivity"},
                {"search_btn", "fastSearchActivity"}, {"special_offer_btn", "SpecialOfferCategoriesActivity"},
                {"jobs_btn", "jobs_category_Activity"}, {"info_btn", "infoActivity"}};
        for (String[] button : bar) {
            AppDriver.tap(screen, button[0]);
            Intent next = AppDriver.started();
            // On the favourites screen its own tab starts nothing.
            if (screen instanceof favouriteActivity && button[1].equals("favouriteActivity")) {
                assertEquals(null, next);
            } else {
                // The expected class name is the package plus ".activities." plus the simple name,
                // e.g. the package name followed by ".activities.infoActivity".
                assertEquals(screen.getPackageName() + ".activities." + button[1], next.getComponent().getClassName());
                // Every screen opened from the tab bar carries the "lastAdShow" extra.
                assertTrue(next.hasExtra("lastAdShow"));
            }
        }

        EditText box = (EditText) screen.findViewById(R.id.editText);
        AppDriver.search(box, "ص");
        // A one-letter word shows the too-short toast and starts no search.
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.started());
        AppDriver.search(box, "صيدلية");
        assertEquals("صيدلية", AppDriver.started().getStringExtra("OutSideSearchWord"));
        // The search button starts the same search with the word still in the box.
        AppDriver.tap(screen, "fastSearchBtn");
        assertEquals("صيدلية", AppDriver.started().getStringExtra("OutSideSearchWord"));
    }

    /** The home screen of the language, first-run city prompt answered with "all cities". */
    static MainMenuActivity home(String language) {
        return home(language, true);
    }

    /** The home screen of the language; its first-run city prompt is answered or closed with Back. */
    static MainMenuActivity home(String language, boolean pickCity) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        MainMenuActivity home = AppDriver.start(MainMenuActivity.class, new Intent().putExtra("language", language));
        if (pickCity) AppDriver.tapItem(AppDriver.dialogList(), 0);
        else ShadowDialog.getLatestDialog().cancel();
        // Lets pending work finish before taking the screen the home started; the ad preview must
        // come next and is consumed here.
        AppDriver.settle();
        assertTrue(AppDriver.next() instanceof AdsPreviewActivity);
        return home;
    }

    /** Home, the health button, then its first sub-category: Pharmacies (41), 32 businesses. */
    private static CustomersActivity pharmacies(String language) {
        return pharmacies(home(language));
    }

    private static CustomersActivity pharmacies(MainMenuActivity home) {
        // The health button's sub-category at index 0 is Pharmacies.
        AppDriver.tap(home, "heath_btn");
        CategoriesActivity categories = (CategoriesActivity) AppDriver.next();
        AppDriver.tapItem((ListView) categories.findViewById(R.id.categoriesListview), 0);
        return (CustomersActivity) AppDriver.next();
    }

    private static void scrollToEnd(ListView list) {
        // Selecting the last row reaches the end of the list; settle lets the extra page the test
        // expects finish loading.
        list.setSelection(list.getCount() - 1);
        AppDriver.settle();
    }

    private static List<Double> distances(CustomersActivity customers) {
        List<Double> out = new ArrayList<>();
        // Reads the activity's backing list, not the rows, so the result follows the current order
        // of customers.
        for (CustomerData c : customers.customers) out.add(Double.valueOf(c.distance));
        return out;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row's text as AppDriver.screen reports it, trimmed so surrounding whitespace does
        // not affect the comparison.
        for (int n = 0; n < list.getCount(); n++) out.add(AppDriver.screen(row(list, n)).trim());
        return out;
    }

    private static View row(ListView list, int n) {
        // Builds a fresh view with no recycled view, which works for any position, not only rows
        // on screen.
        return list.getAdapter().getView(n, null, list);
    }

    private static String title(CustomersActivity customers, int n) {
        return text(row((ListView) customers.findViewById(R.id.customers_listview), n), R.id.customer_title_txt);
    }

    private static String text(CustomersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertShown(View row, int... ids) {
        // Requires exactly VISIBLE; an INVISIBLE view fails both this check and assertGone.
        for (int id : ids) assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
    }

    private static void assertGone(View row, int... ids) {
        for (int id : ids) assertEquals(View.GONE, row.findViewById(id).getVisibility());
    }


    private static CustomerData openedCustomer() {
        Intent intent = AppDriver.started();
        // Fails unless the intent targets the detail screen, then returns the business it carries.
        assertEquals(CustomerDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (CustomerData) intent.getSerializableExtra("CustomerData");
    }
}
