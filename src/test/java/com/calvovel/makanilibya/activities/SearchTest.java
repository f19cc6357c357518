/*
 * Tests the search screen end to end. Each case opens it from the home screen's box or from the
 * search button, then reads the results list, the picker dialogs and the intents started by
 * tapping rows. The helpers at the bottom turn views into text (row, text, pick) and taps into
 * intents (tapped, openedBusiness, dialled), so the tests compare plain strings. Filters and
 * paging query the test server again, and the counts asserted come from its data: 25 rows on the
 * first page and 33 in all for pharmacy. One test points server.url at a closed port and restores
 * it in finally.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.model.CustomerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10, the search: reached from another screen's box or the search button, filtered, paged, opened. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void server() {
        AppDriver.startServer();
    }

    @Test
    public void aWordTypedInTheHomeBoxOpensTheSearchWithItsResults() {
        fastSearchActivity search = searchFromHome("english_btn", 0, "pharmacy");

        assertEquals("pharmacy", text(search, "editText"));
        assertEquals(25, rows(search).getAdapter().getCount());
        // A row renders as distance, name, description and address on one line. The description's
        // {br} appears as literal text.
        assertEquals("0.00km Al Hayat Pharmacy Pharmacy and cosmetics{br}Home delivery Gargaresh, Palm Street", row(search, 0));
    }

    @Test
    public void aWordTypedHereSearchesAgainAndEachResultOpensByItsType() {
        fastSearchActivity search = searchFromHome("english_btn", 0, "pharmacy");

        assertEquals("10011", openedBusiness(search, 0));   // type 3
        assertEquals("10012", openedBusiness(search, 1));   // type 2
        assertEquals("tel:021-4440003", dialled(search, 5)); // type 1

        // Typing in the search screen's own box runs a new search that replaces the list, here
        // with a row showing only a mobile number and a name.
        AppDriver.search((EditText) AppDriver.find(search, "editText"), "spare");
        assertEquals("091-8090091 East Spare Parts", row(search, 0));
        assertEquals("tel:091-8090091", dialled(search, 0)); // no Phone: the Mobile shown is dialled
    }

    @Test
    public void theCityPickerNarrowsTheResults() {
        fastSearchActivity search = searchFromHome("english_btn", 0, "pharmacy");

        // Picking a city queries the server again and sets the picker's label, narrowing the
        // pharmacies from 25 to 6.
        AppDriver.tap(search, "city_txt");
        pick("Misrata");

        assertEquals("Misrata", text(search, "city_txt"));
        assertEquals(6, rows(search).getAdapter().getCount());
    }

    @Test
    public void theAreaPickerNarrowsTheResultsAndACityChangeDropsTheArea() {
        fastSearchActivity search = searchFromHome("arabic_btn", 1, "صيدلية");
        AppDriver.tap(search, "city_txt");
        pick("طرابلس");
        assertEquals(20, rows(search).getAdapter().getCount());

        // The area filter narrows the city's 20 rows to 6. Changing the city afterwards resets the
        // area label to its placeholder and shows the new city's 7 rows with no area filter.
        AppDriver.tap(search, "area_txt");
        pick("سوق الجمعة");
        assertEquals("سوق الجمعة", text(search, "area_txt"));
        assertEquals(6, rows(search).getAdapter().getCount());

        AppDriver.tap(search, "city_txt");
        pick("بنغازي");
        assertEquals("المنطقة", text(search, "area_txt"));
        assertEquals(7, rows(search).getAdapter().getCount());
    }

    @Test
    public void theCategoryPickerNarrowsTheResultsToTheCategoryAndItsChildren() {
        fastSearchActivity search = searchFromHome("english_btn", 0, "pharmacy");

        AppDriver.tap(search, "job_txt");
        pick("Hospitals & Clinics");

        assertEquals("Hospitals & Clinics", text(search, "job_txt"));
        assertEquals(1, rows(search).getAdapter().getCount()); // the hospital lies in the child "Hospitals"
        assertEquals("0.00km Al Salam Hospital Emergency, surgery and a 24-hour pharmacy Ain Zara, Third Ring Road", row(search, 0));
    }

    @Test
    public void theSubCategoryPickerNarrowsTheResultsAndShowsTheSubCategoryName() {
        fastSearchActivity search = searchFromHome("english_btn", 0, "clinic");
        AppDriver.tap(search, "job_txt");
        pick("Hospitals & Clinics");
        assertEquals(2, rows(search).getAdapter().getCount());

        AppDriver.tap(search, "subjob_txt");
        // The sub-category picker titles its dialog in English, as Sub Category.
        assertEquals("Sub Category", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        pick("Dental Clinics");

        assertEquals("Dental Clinics", text(search, "subjob_txt"));
        assertEquals(1, rows(search).getAdapter().getCount());
        assertEquals("0.00km Smile Dental Clinic Orthodontics and implants", row(search, 0));

        // a category picked after a sub-category searches that category with its children again
        AppDriver.tap(search, "job_txt");
        pick("Hospitals & Clinics");
        // Re-picking the category returns the sub-category label to its placeholder, and the count
        // goes from 1 back to 2.
        assertEquals("Sub Category", text(search, "subjob_txt"));
        assertEquals(2, rows(search).getAdapter().getCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndStopsAtTheLastOne() {
        fastSearchActivity search = searchFromHome("english_btn", 0, "pharmacy");

        // The first page holds 25 rows. Scrolling to its end loads 8 more, and two further scrolls
        // add nothing.
        scrollToEnd(search);
        assertEquals(33, rows(search).getAdapter().getCount());
        scrollToEnd(search);
        scrollToEnd(search);
        assertEquals(33, rows(search).getAdapter().getCount());
        assertEquals("2", search.pageOffset); // page 2 came back empty; no page 3 was asked for

        AppDriver.tap(search, "city_txt"); // a filter starts over, and paging works again
        pick("All cities");
        // Choosing All cities resets the list to its first 25 rows and allows paging again, so the
        // next scroll again reaches 33.
        assertEquals(25, rows(search).getAdapter().getCount());
        scrollToEnd(search);
        assertEquals(33, rows(search).getAdapter().getCount());
    }

    @Test
    public void theSearchButtonOpensTheSearchWhereAShortWordPromptsAndNoMatchSaysSo() {
        MainMenuActivity home = AppDriver.home("arabic_btn", 1);
        AppDriver.tap(home, "search_btn");
        fastSearchActivity search = (fastSearchActivity) AppDriver.next();
        // When opened from the button with no word, the screen shows a hint instead of results.
        assertEquals("أدخل كلمة لبدأ البحث", text(search, "hintmessage"));

        ((EditText) AppDriver.find(search, "editText2")).setText("ص");
        AppDriver.tap(search, "searchbtn");
        // A one-letter word is refused with a toast, and the hint stays visible.
        assertEquals("يرجى إدخال كلمة لبدأ البحث", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, AppDriver.find(search, "hintmessage").getVisibility());

        ((EditText) AppDriver.find(search, "editText2")).setText("قلعة");
        AppDriver.tap(search, "searchbtn");
        // A word with no match shows the base layout with the no-results message.
        assertEquals(View.VISIBLE, AppDriver.find(search, "searchlayout_base").getVisibility());
        assertEquals("عذرا , لايوجد نتائج بحث", text(search, "messagetxt"));
    }

    @Test
    public void aServerThatIsDownShowsTheConnectionText() {
        MainMenuActivity home = AppDriver.home("english_btn", 0);
        String url = System.getProperty("server.url");
        // Nothing listens on port 1 of the local host, so the request fails. The original property
        // is put back in finally for the other tests.
        System.setProperty("server.url", "http://127.0.0.1:1/");
        try {
            fastSearchActivity search = searchFrom(home, "pharmacy");

            assertEquals(View.VISIBLE, AppDriver.find(search, "messagetxt").getVisibility());
            assertEquals("Please check your internet connection", text(search, "messagetxt"));
        } finally {
            System.setProperty("server.url", url);
        }
    }

    /** The home screen in the language of the button, its city prompt answered with row cityRow. */
    private static fastSearchActivity searchFromHome(String languageButton, int cityRow, String word) {
        return searchFrom(AppDriver.home(languageButton, cityRow), word);
    }

    /** Types the word into the home screen's box, which has the focus as a user's typing gives it. */
    private static fastSearchActivity searchFrom(MainMenuActivity home, String word) {
        EditText box = (EditText) AppDriver.find(home, "editText");
        shadowOf(home).setCurrentFocus(box);
        AppDriver.search(box, word);
        return (fastSearchActivity) AppDriver.next();
    }

    /** Taps the row of the open picker that reads the text. */
    private static void pick(String text) {
        ListView list = AppDriver.dialogList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's view is rendered to text and trimmed before comparing, so the match is on
            // the label alone. The first exact match is tapped.
            if (AppDriver.screen(list.getAdapter().getView(i, null, list)).trim().equals(text)) {
                AppDriver.tapItem(list, i);
                return;
            }
        }
        // If no row matches, the test fails and the message lists the picker's whole content.
        throw new AssertionError("no row " + text + " in\n" + AppDriver.screen(list));
    }

    /** Scrolls the results down through the middle to the last row, as a finger does. */
    private static void scrollToEnd(fastSearchActivity search) {
        ListView list = rows(search);
        // Scrolls in two steps, to the middle row and then the last. With 25 rows that means
        // positions 12 and then 24. Settling after each step lets the list's scroll handling run,
        // and any page request finish, before the next step.
        for (int position : new int[]{list.getAdapter().getCount() / 2, list.getAdapter().getCount() - 1}) {
            list.setSelection(position);
            AppDriver.settle();
        }
    }

    private static ListView rows(Activity screen) {
        return (ListView) AppDriver.find(screen, "resultsListview");
    }

    private static String row(Activity screen, int n) {
        ListView list = rows(screen);
        // Builds a new view for row n and flattens it to one line, so rows that wrap compare as a
        // single string.
        return AppDriver.screen(list.getAdapter().getView(n, null, list)).trim().replace('\n', ' ');
    }

    private static String text(Activity screen, String id) {
        return ((TextView) AppDriver.find(screen, id)).getText().toString();
    }

    private static Intent tapped(Activity screen, int n) {
        AppDriver.tapItem(rows(screen), n);
        // The started intent is read from the application's record of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String openedBusiness(Activity screen, int n) {
        Intent intent = tapped(screen, n);
        assertEquals(CustomerDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The business id travels in the Serializable CustomerData extra.
        return ((CustomerData) intent.getSerializableExtra("CustomerData")).id;
    }

    private static String dialled(Activity screen, int n) {
        Intent intent = tapped(screen, n);
        // Rows that dial use ACTION_DIAL with a tel: URI, which is returned as text.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getData().toString();
    }
}
