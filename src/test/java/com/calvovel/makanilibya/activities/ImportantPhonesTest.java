/*
 * Drives the important-numbers screens: the group list opened from the home screen, the numbers of
 * a group, and the dial intent a number row starts, in English and Arabic. Screens are reached by
 * taps; AppDriver.next hands over the screen a tap opened, and AppDriver.started returns one
 * started intent without opening it. The numbers screen is also started directly with
 * detailsIntent to check that its banner timer stops, how an empty group looks, and what a failed
 * request leaves. The failure case points server.url at a closed port and restores it in finally.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ImportantPhonesTest {

    @Before
    public void server() {
        // Starts the server every screen here loads from.
        AppDriver.startServer();
    }

    /** Launcher, language button, home screen; the ad preview and city prompt it opens are left open. */
    private static MainMenuActivity home(String languageButton) {
        Activity launcher = AppDriver.start(MainActivity.class, new Intent());
        AppDriver.tap(launcher, languageButton);
        // The first screen next() returns is the home screen the language button opened.
        MainMenuActivity home = (MainMenuActivity) AppDriver.next();
        // The empty loop takes every further screen the home start produced, so the next() after a
        // later tap returns the screen that tap opened.
        while (AppDriver.next() != null) { }
        return home;
    }


    private static Intent detailsIntent(int categoryId) {
        // Category_id picks the group to list; lastAdShow is the banner index a caller passes on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportantPhonesDetails.class);
        intent.putExtra("Category_id", categoryId);
        intent.putExtra("lastAdShow", 0);
        return intent;
    }

    @Test
    public void importantPhonesButtonListsGroupsThenNumbersThenDialsOne() {
        MainMenuActivity home = home("english_btn");
        AppDriver.tap(home, "importantPhones_btn");
        ImportantPhonesActivity groups = (ImportantPhonesActivity) AppDriver.next();

        ListView groupList = (ListView) groups.findViewById(R.id.important_phones_listview);
        // Each row renders as two spaces, the index in brackets, the row text and a newline.
        assertEquals("  [0] Emergency\n  [1] Airports\n  [2] Municipalities\n", AppDriver.screen(groupList));

        AppDriver.tapItem(groupList, 0);
        ImportantPhonesDetails numbers = (ImportantPhonesDetails) AppDriver.next();
        // Row 0, the first group, sends group id 101 to the numbers screen.
        assertEquals(101, numbers.getIntent().getIntExtra("Category_id", 0));
        ListView numberList = (ListView) numbers.findViewById(R.id.importantphones_listview);
        assertEquals("  [0] 1515 Police\n  [1] 193 Ambulance\n  [2] 180 Civil Defence\n", AppDriver.screen(numberList));

        // Row 1 starts ACTION_DIAL with a tel: URI, which opens the dialer rather than placing a
        // call.
        AppDriver.tapItem(numberList, 1);
        Intent dial = AppDriver.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:193", dial.getDataString());

        // The numbers screen's bar still opens the home and info screens.
        AppDriver.tap(numbers, "home_btn");
        assertEquals(MainMenuActivity.class.getName(), AppDriver.started().getComponent().getClassName());
        AppDriver.tap(numbers, "info_btn");
        assertEquals(infoActivity.class.getName(), AppDriver.started().getComponent().getClassName());
    }

    @Test
    public void arabicRowsNameTheNumbersInArabic() {
        MainMenuActivity home = home("arabic_btn");
        AppDriver.tap(home, "importantPhones_btn");
        ImportantPhonesActivity groups = (ImportantPhonesActivity) AppDriver.next();
        ListView groupList = (ListView) groups.findViewById(R.id.important_phones_listview);
        assertEquals("  [0] طوارئ\n  [1] مطارات\n  [2] بلديات\n", AppDriver.screen(groupList));

        // Row 2 is the municipalities group; Arabic rows give the number first and then the Arabic
        // name.
        AppDriver.tapItem(groupList, 2);
        ImportantPhonesDetails numbers = (ImportantPhonesDetails) AppDriver.next();
        ListView numberList = (ListView) numbers.findViewById(R.id.importantphones_listview);
        assertEquals("  [0] 021-3331071 بلدية طرابلس المركز\n  [1] 061-2221081 بلدية بنغازي\n",
                AppDriver.screen(numberList));
    }

    @Test
    public void barAndQuickSearchCarryOnTheBannerTheGroupsScreenShows() {
        home("english_btn");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportantPhonesActivity.class);
        intent.putExtra("PageType", "importantphones");
        intent.putExtra("lastAdShow", 2);
        ImportantPhonesActivity groups = AppDriver.start(ImportantPhonesActivity.class, intent);

        int shown = groups.adImageViews.indexOf(groups.adsAnimator.getCurrentView());
        // Started with lastAdShow 2, the strip must not be on index 0, so the passed index is used
        // and not reset.
        assertNotEquals(0, shown);
        AppDriver.tap(groups, "jobs_btn");
        Intent jobs = AppDriver.started();
        assertEquals(jobs_category_Activity.class.getName(), jobs.getComponent().getClassName());
        assertEquals(shown, jobs.getIntExtra("lastAdShow", -1));

        // Read again just before the search, so the check compares against the banner shown at
        // that moment.
        shown = groups.adImageViews.indexOf(groups.adsAnimator.getCurrentView());
        AppDriver.search((EditText) groups.findViewById(R.id.editText), "pharmacy");
        Intent search = AppDriver.started();
        assertEquals(fastSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("pharmacy", search.getStringExtra("OutSideSearchWord"));
        assertEquals(shown, search.getIntExtra("lastAdShow", -1));
    }

    @Test
    public void closingTheNumbersScreenStopsItsBannerStrip() {
        home("english_btn");
        // Built through Robolectric to keep the controller, which drives the pause, stop and
        // destroy below.
        ActivityController<ImportantPhonesDetails> screen = Robolectric.buildActivity(ImportantPhonesDetails.class, detailsIntent(101)).setup();
        AppDriver.settle();
        Timer strip = screen.get().slideTimer;
        screen.pause().stop().destroy();
        // Timer.schedule throws IllegalStateException once a timer is cancelled, so the throw
        // shows that destroying the screen cancelled slideTimer.
        assertThrows(IllegalStateException.class, () -> strip.schedule(new TimerTask() {
            @Override
            public void run() { }
        }, 0));
    }

    @Test
    public void emptyFailedAndUnreadableListsShowNoRows() {
        home("english_btn");
        ImportantPhonesActivity groups = AppDriver.start(ImportantPhonesActivity.class, new Intent());
        // A non-JSON reply fed straight to the group callback leaves the list with no rows.
        new PhonesLoadCallback(groups).accept("<html>Server Error</html>");
        assertEquals(0, ((ListView) groups.findViewById(R.id.important_phones_listview)).getCount());

        // Group 10 has no numbers, so the list is empty and the no-result message shows.
        ImportantPhonesDetails empty = AppDriver.start(ImportantPhonesDetails.class, detailsIntent(10));
        TextView message = (TextView) empty.findViewById(R.id.messagetxt);
        assertEquals(0, ((ListView) empty.findViewById(R.id.importantphones_listview)).getCount());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Sorry ,No result found", message.getText().toString());

        String url = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:1/");
        try {
            // A failed request leaves no rows and keeps the message hidden, unlike the empty group
            // above.
            ImportantPhonesDetails failed = AppDriver.start(ImportantPhonesDetails.class, detailsIntent(101));
            ListView list = (ListView) failed.findViewById(R.id.importantphones_listview);
            assertTrue(list.getAdapter() == null || list.getCount() == 0);
            assertEquals(View.GONE, failed.findViewById(R.id.messagetxt).getVisibility());
        } finally {
            System.setProperty("server.url", url);
        }
    }
}
