/*
 * Tests the jobs section in English and Arabic: the job categories of a city with their counts,
 * the jobs of a category, a job's details and the business that posted it. Every screen is reached
 * by taps from the launcher through jobsTab, jobDetails or jobsScreens, and started intents are
 * read one at a time with AppDriver.started, which gives null once none remain. The bottom bar,
 * quick search and banner-slot checks loop over all three jobs screens. Failure cases point
 * server.url at a closed port or feed malformed replies straight to the callbacks.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 14: job categories of a city, the jobs of a category, a job's details and its company. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void server() {
        // Starts the server every jobs screen loads from.
        AppDriver.startServer();
    }

    @Test
    public void jobsButtonListsTheJobCategoriesOfTheDefaultCityWithTheirCounts() {
        jobs_category_Activity tab = jobsTab("english_btn");
        // The city comes from the home screen's prompt, where jobsTab picks Tripoli.
        assertEquals("Tripoli", text(tab, R.id.city_txt));
        // Each row is the category name followed by its job count in parentheses.
        assertEquals("  [0] Accounting & Finance(1)\n  [1] Information Technology(1)\n"
                + "  [2] Sales & Marketing(1)\n  [3] Medicine & Nursing(1)\n", AppDriver.screen(tab.jobsListView));

        tab = jobsTab("arabic_btn");
        assertEquals("طرابلس", text(tab, R.id.city_txt));
        assertEquals("  [0] محاسبة ومالية(1)\n  [1] تقنية المعلومات(1)\n"
                + "  [2] مبيعات وتسويق(1)\n  [3] طب وتمريض(1)\n", AppDriver.screen(tab.jobsListView));
    }

    @Test
    public void cityPickerSwitchesTheCityAndItsCategoriesOpenThatCitysJobs() {
        jobs_category_Activity tab = jobsTab("arabic_btn");
        AppDriver.tap(tab, "city_txt");
        // Index 3 of the city list is Misrata; picking it reloads the categories for that city.
        AppDriver.tapItem(AppDriver.dialogList(), 3);

        assertEquals("مصراتة", text(tab, R.id.city_txt));
        assertEquals(5, tab.jobsListView.getCount());
        // Splitting on a lookbehind keeps each line's newline, so element 0 is the first row
        // exactly as rendered.
        assertEquals("  [0] هندسة(1)\n", AppDriver.screen(tab.jobsListView).split("(?<=\n)")[0]);
        AppDriver.tapItem(tab.jobsListView, 0);
        jobsActivity jobs = (jobsActivity) AppDriver.next();
        // Misrata's engineering job only, not Benghazi's.
        assertEquals("  [0] صيانة خطوط الإنتاج اقرأ المزيد\n", AppDriver.screen(jobs.jobsListView));
    }

    @Test
    public void aCategoryListsItsJobs() {
        jobs_category_Activity tab = jobsTab("english_btn");
        AppDriver.tapItem(tab.jobsListView, 1);
        jobsActivity jobs = (jobsActivity) AppDriver.next();
        // In the list the description's line break is dropped and "Read more" is added, so the two
        // lines run together.
        assertEquals("  [0] Two years of JavaBased in Tripoli Read more\n", AppDriver.screen(jobs.jobsListView));
    }

    @Test
    public void aJobOpensItsDetailsWithLineBreaksInTheDescription() {
        jobDetailsActivity details = jobDetails("english_btn");
        assertEquals("Android Developer", text(details, R.id.jobTitle));
        assertEquals("Email : jobs@horizon-soft.ly", text(details, R.id.jobEmail));
        assertEquals("PhoneNumber : 021-4779971", text(details, R.id.jobPhone));
        // The details screen keeps the description's line break.
        assertEquals("Two years of Java\nBased in Tripoli", text(details, R.id.jobdescription));

        details = jobDetails("arabic_btn");
        assertEquals("مطور تطبيقات أندرويد", text(details, R.id.jobTitle));
        assertEquals("البريد الألكتروني : jobs@horizon-soft.ly", text(details, R.id.jobEmail));
        assertEquals("هاتف : 021-4779971", text(details, R.id.jobPhone));
        assertEquals("خبرة سنتين في جافا\nالعمل في طرابلس", text(details, R.id.jobdescription));
    }

    @Test
    public void companyButtonOpensTheBusinessThatPostedTheJob() {
        jobDetailsActivity details = jobDetails("english_btn");
        AppDriver.tap(details, "tocustomerpage_btn");
        CustomerDetailActivity company = (CustomerDetailActivity) AppDriver.next();
        // The company screen gets the poster's business through the CustomerData extra.
        assertEquals("10997", ((CustomerData) company.getIntent().getSerializableExtra("CustomerData")).id);
        assertEquals("Horizon Software Company", text(company, R.id.tvTitle));
    }

    @Test
    public void bottomBarOpensEachTabFromEveryJobsScreen() {
        for (Activity screen : jobsScreens()) {
            assertEquals(MainMenuActivity.class.getName(), opened(screen, "home_btn").getComponent().getClassName());
            assertEquals(favouriteActivity.class.getName(), opened(screen, "favourite_btn").getComponent().getClassName());
            assertEquals(fastSearchActivity.class.getName(), opened(screen, "search_btn").getComponent().getClassName());
            assertEquals(SpecialOfferCategoriesActivity.class.getName(), opened(screen, "special_offer_btn").getComponent().getClassName());
            assertEquals(infoActivity.class.getName(), opened(screen, "info_btn").getComponent().getClassName());
            // The jobs tab is the current section on all three screens.
            assertNull(opened(screen, "jobs_btn"));
        }
    }

    @Test
    public void quickSearchOpensSearchWithTheWordOnEveryJobsScreen() {
        for (Activity screen : jobsScreens()) {
            EditText box = (EditText) screen.findViewById(R.id.editText);
            AppDriver.search(box, "pharmacy");
            assertEquals("pharmacy", AppDriver.started().getStringExtra("OutSideSearchWord"));
            // The box still holds "pharmacy", so fastSearchBtn sends the same word.
            assertEquals("pharmacy", opened(screen, "fastSearchBtn").getStringExtra("OutSideSearchWord"));

            AppDriver.search(box, "p");
            // A one-letter word starts nothing and only shows a toast.
            assertNull(AppDriver.started());
            assertEquals("Please type a word to begin search", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void bannerSlotsOpenTheirBusinessOrLinkOnEveryJobsScreen() {
        for (Activity screen : jobsScreens()) {
            // TreeSet makes the comparison ignore order and duplicates.
            Set<String> expected = new TreeSet<>(), opened = new TreeSet<>();
            for (OptionItem banner : MainMenuActivity.banners) {
                if (banner.order != 0) expected.add("business " + banner.order);
                if (!banner.iconPath.equals("")) expected.add("link " + (banner.iconPath.startsWith("http") ? "" : "http://") + banner.iconPath);
            }
            for (String slot : new String[]{"imageView3", "imageView2", "imageView4", "imageView5", "imageView6"}) {
                AppDriver.find(screen, slot).performClick();
                // Takes every intent a click started, so a banner with both a business and a link
                // adds two entries.
                for (Intent intent = AppDriver.started(); intent != null; intent = AppDriver.started()) {
                    // An intent naming a class is a business screen; any other is a link.
                    opened.add(intent.getComponent() != null
                            ? "business " + ((CustomerData) intent.getSerializableExtra("CustomerData")).id
                            : "link " + intent.getDataString());
                }
            }
            // The screen's class name labels which of the three screens failed.
            assertEquals(screen.getClass().getSimpleName(), expected, opened);
        }
    }

    @Test
    public void aCityOrCategoryWithoutJobsShowsTheNoJobsText() {
        jobs_category_Activity tab = jobsTab("english_btn");
        AppDriver.tap(tab, "city_txt");
        // Index 4 of the city list is Sabha, which has no jobs.
        AppDriver.tapItem(AppDriver.dialogList(), 4);
        assertEquals("Sabha", text(tab, R.id.city_txt));
        assertEquals("No job offers at this time", text(tab, R.id.messagetxt));
        assertEquals(0, tab.jobsListView.getCount());

        jobsTab("arabic_btn");
        // The intent the category list sends, for Engineering (no jobs in Tripoli).
        jobsActivity jobs = AppDriver.start(jobsActivity.class, new Intent(RuntimeEnvironment.getApplication(), jobsActivity.class)
                .putExtra("jobCategoryId", 1).putExtra("jobCity", "1").putExtra("lastAdShow", 0));
        // The no-jobs text follows the language, here Arabic.
        assertEquals("للأسف لايوجد فرص عمل حاليا", text(jobs, R.id.messagetxt));
        assertEquals(0, jobs.jobsListView.getCount());
    }

    @Test
    public void aFailedRequestShowsTheConnectionText() {
        jobs_category_Activity tab = jobsTab("english_btn");
        String url = System.getProperty("server.url");
        try {
            // Port 1 on the loopback address is not expected to accept connections; finally
            // restores the URL so later tests reach the server.
            System.setProperty("server.url", "http://127.0.0.1:1/");
            AppDriver.tap(tab, "city_txt");
            AppDriver.tapItem(AppDriver.dialogList(), 3);
            assertEquals("Please check your internet connection", text(tab, R.id.messagetxt));

            // The jobs screen opened from the category list shows the same connection text.
            AppDriver.tapItem(tab.jobsListView, 0);
            jobsActivity jobs = (jobsActivity) AppDriver.next();
            assertEquals("Please check your internet connection", text(jobs, R.id.messagetxt));
        } finally {
            System.setProperty("server.url", url);
        }
    }

    @Test
    public void aMalformedReplyShowsTheNoJobsText() {
        jobs_category_Activity tab = jobsTab("english_btn");
        AppDriver.tapItem(tab.jobsListView, 1);
        jobsActivity jobs = (jobsActivity) AppDriver.next();

        // A non-JSON reply shows the no-jobs text, not the connection text.
        new JobCategoryDataCallback(tab).accept("<html>Server Error</html>\n");
        assertEquals("No job offers at this time", text(tab, R.id.messagetxt));
        assertEquals(0, tab.jobsListView.getCount());

        // A row without its PhoneNumber key.
        new JobsDataCallback(jobs).accept("[{\"Id\":1,\"Title\":\"t\",\"LatinTitle\":\"t\",\"Description\":\"d\",\"LatinDescription\":\"d\","
                + "\"PostId\":\"10997\",\"CategoryId\":\"3\",\"Email\":\"e\"}]\n");
        // One row missing a key drops the whole reply, leaving no rows.
        assertEquals("No job offers at this time", text(jobs, R.id.messagetxt));
        assertEquals(0, jobs.jobsListView.getCount());
    }

    /** The jobs tab as a user opens it: launcher, language, Tripoli in the city prompt, jobs button. */
    private static jobs_category_Activity jobsTab(String languageButton) {
        Activity launcher = AppDriver.start(MainActivity.class, new Intent());
        AppDriver.tap(launcher, languageButton);
        Activity home = AppDriver.next();
        // The prompt opens only while the language has no default city, so it is tapped only when
        // present; index 1 is Tripoli.
        ListView prompt = AppDriver.dialogList();
        if (prompt != null) AppDriver.tapItem(prompt, 1);
        while (AppDriver.started() != null) {
            // Drops the special banner's ad preview that home asked for; the user closes it.
        }
        // The home screen is the one the language button opened.
        AppDriver.tap(home, "jobs_btn");
        return (jobs_category_Activity) AppDriver.next();
    }

    /** The details of Tripoli's information technology job, reached by taps. */
    private static jobDetailsActivity jobDetails(String languageButton) {
        jobs_category_Activity tab = jobsTab(languageButton);
        // Index 1 is the information technology category, and row 0 is its only job.
        AppDriver.tapItem(tab.jobsListView, 1);
        jobsActivity jobs = (jobsActivity) AppDriver.next();
        AppDriver.tapItem(jobs.jobsListView, 0);
        return (jobDetailsActivity) AppDriver.next();
    }

    /** The three jobs screens, English, each reached from the one before. */
    private static Activity[] jobsScreens() {
        jobs_category_Activity tab = jobsTab("english_btn");
        AppDriver.tapItem(tab.jobsListView, 1);
        jobsActivity jobs = (jobsActivity) AppDriver.next();
        AppDriver.tapItem(jobs.jobsListView, 0);
        // The third entry is the job details screen the last tap opened.
        return new Activity[]{tab, jobs, AppDriver.next()};
    }

    /** Taps the view and returns the screen it asked for, without opening it. */
    private static Intent opened(Activity screen, String idName) {
        // Returns the intent without opening it, so the same screen stays current for the next
        // tap; null when the tap started nothing.
        AppDriver.tap(screen, idName);
        return AppDriver.started();
    }


    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
