/*
 * Tests the special-offer screens: the category list for a city, the posts list of a category, and
 * the large-image preview a post opens. offers() taps the offer button on a home screen that
 * AppDriver.home has opened in a given language with its city prompt answered. The city picker
 * then reloads the category list from the test server. checkBarStripAndSearch runs the same
 * bottom-bar, quick-search and banner checks on both offer screens, taking each started intent
 * from AppDriver.started. The last test covers having no default city, an unreachable server, and
 * cities with and without offers.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.model.CustomerData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialOffersTest {

    @Before
    public void server() {
        AppDriver.startServer();
    }

    /**
     * The home screen reached from the launcher, its first-run city prompt answered with row cityRow
     * (or closed unanswered for -1), and the special banner's preview on top of it closed.
     */
    private static SpecialOfferCategoriesActivity offers(MainMenuActivity home) {
        AppDriver.tap(home, "special_offer_btn");
        return (SpecialOfferCategoriesActivity) AppDriver.next();
    }

    private static void pickCity(Activity offers, int row) {
        AppDriver.tap(offers, "city_txt");
        // Opens the city picker and taps the given row of its dialog list, which reloads the
        // screen for that city.
        AppDriver.tapItem(AppDriver.dialogList(), row);
    }

    private static String text(Activity screen, String id) {
        return ((TextView) AppDriver.find(screen, id)).getText().toString();
    }

    private static String message(Activity screen) {
        View message = AppDriver.find(screen, "messagetxt");
        // A hidden message reads as an empty string, so a test can assert its absence with "".
        return message.getVisibility() == View.VISIBLE ? ((TextView) message).getText().toString() : "";
    }


    @Test
    public void offerButtonListsTheCitysCategoriesThePickerReloadsAndAPostOpensItsLargeImage() {
        SpecialOfferCategoriesActivity offers = offers(AppDriver.home("arabic_btn", 1));
        assertEquals("طرابلس", text(offers, "city_txt"));
        // Each category row renders as its name followed by the number of offers in brackets, in
        // list order.
        assertEquals("  [0] عروض المطاعم(1)\n  [1] عروض الفنادق(2)\n  [2] عروض الأزياء(1)\n",
                AppDriver.screen(offers.categoriesListView));

        pickCity(offers, 2);
        assertEquals("بنغازي", text(offers, "city_txt"));
        // Row 2 of the picker gives another city, where only two categories remain.
        assertEquals("  [0] عروض المطاعم(1)\n  [1] عروض الأزياء(1)\n", AppDriver.screen(offers.categoriesListView));

        AppDriver.tapItem(offers.categoriesListView, 1);
        SpecialOfferPostsActivity posts = (SpecialOfferPostsActivity) AppDriver.next();
        assertEquals(1, posts.specialOfferList.getAdapter().getCount());
        assertEquals("Images/Offers/8.jpg", posts.posts.get(0).imageUrl);

        AppDriver.tapItem(posts.specialOfferList, 0);
        AdsPreviewActivity preview = (AdsPreviewActivity) AppDriver.next();
        // The preview receives the large image: the post's relative path with Large inserted
        // before the file name, prefixed with the image host.
        assertEquals("http://www.ads-directory.example/Images/Offers/Large/8.jpg", preview.getIntent().getStringExtra("Fullad"));
    }

    @Test
    public void bothOfferScreensOpenTheirTabsBannersAndQuickSearch() {
        SpecialOfferCategoriesActivity offers = offers(AppDriver.home("english_btn", 1));
        checkBarStripAndSearch(offers, offers.adViews);
        AppDriver.tapItem(offers.categoriesListView, 0);
        SpecialOfferPostsActivity posts = (SpecialOfferPostsActivity) AppDriver.next();
        checkBarStripAndSearch(posts, posts.adImageViews);
    }

    private static void checkBarStripAndSearch(Activity screen, List<?> bannerViews) {
        // Each bottom-bar tab must start its screen and pass lastAdShow as an Integer extra. The
        // offer tab starts nothing on these screens.
        String[][] tabs = {{"home_btn", "MainMenuActivity"}, {"favourite_btn", "favouriteActivity"},
                {"search_btn", "fastSearchActivity"}, {"jobs_btn", "jobs_category_Activity"}, {"info_btn", "infoActivity"}};
        for (String[] tab : tabs) {
            AppDriver.tap(screen, tab[0]);
            Intent opened = AppDriver.started();
            assertEquals(tab[0], "com.calvovel.makanilibya.activities." + tab[1], opened.getComponent().getClassName());
            assertTrue(tab[0], opened.getExtras().get("lastAdShow") instanceof Integer);
        }
        AppDriver.tap(screen, "special_offer_btn");
        assertNull(AppDriver.started());

        EditText box = (EditText) AppDriver.find(screen, "editText");
        // One letter is refused with a toast. A full word is sent as OutSideSearchWord, both from
        // the button and from the box's search action.
        box.setText("a");
        AppDriver.tap(screen, "fastSearchBtn");
        assertNull(AppDriver.started());
        assertEquals("Please type a word to begin search", ShadowToast.getTextOfLatestToast());
        box.setText("pharmacy");
        AppDriver.tap(screen, "fastSearchBtn");
        assertEquals("pharmacy", AppDriver.started().getStringExtra("OutSideSearchWord"));
        AppDriver.search(box, "hotel");
        assertEquals("hotel", AppDriver.started().getStringExtra("OutSideSearchWord"));

        // Only banners for post 0, which opens a site link, and post 10025, a business with a
        // link, are tapped. bannerViews is indexed like MainMenuActivity.banners.
        for (int i = 0; i < MainMenuActivity.banners.size(); i++) {
            int post = MainMenuActivity.banners.get(i).order;
            if (post != 0 && post != 10025) continue;
            AppDriver.tap((View) bannerViews.get(i));
            if (post == 10025) {
                // Post 10025 starts two intents in either order. The explicit one is the detail
                // screen; the other goes to the browser.
                Intent one = AppDriver.started(), other = AppDriver.started();
                Intent detail = one.getComponent() != null ? one : other, browser = detail == one ? other : one;
                assertEquals("10025", ((CustomerData) detail.getSerializableExtra("CustomerData")).id);
                assertEquals(Uri.parse("http://www.bluesea-hotel.ly"), browser.getData());
            } else {
                assertEquals(Uri.parse("http://www.makanilibya.com"), AppDriver.started().getData());
            }
            // No intent beyond the expected ones may be left after each banner.
            assertNull(AppDriver.started());
        }
    }

    @Test
    public void withoutADefaultCityAllCitiesShowAndEmptyAndFailedRepliesShowTheirMessage() {
        // A value of -1 closes the home screen's city prompt without a choice, so the label keeps
        // its placeholder and categories from every city are listed.
        SpecialOfferCategoriesActivity offers = offers(AppDriver.home("english_btn", -1));
        assertEquals("City", text(offers, "city_txt"));
        assertEquals("  [0] Restaurant Offers(3)\n  [1] Electronics Offers(1)\n  [2] Hotel Offers(2)\n  [3] Fashion Offers(2)\n",
                AppDriver.screen(offers.categoriesListView));
        assertEquals("", message(offers));

        String serverUrl = System.getProperty("server.url");
        try {
            // Nothing listens on local port 1. The posts screen opened from a category shows the
            // connection text, and a city change fails the same way while the list keeps its
            // previous four rows.
            System.setProperty("server.url", "http://127.0.0.1:1/");
            AppDriver.tapItem(offers.categoriesListView, 2);
            assertEquals("Please check your internet connection", message((Activity) AppDriver.next()));
            pickCity(offers, 1);
            assertEquals("Please check your internet connection", message(offers));
            assertEquals(4, offers.categoriesListView.getAdapter().getCount());
        } finally {
            System.setProperty("server.url", serverUrl);
        }

        // Row 5 is a city without offers, which shows the empty-result message. Row 3 has offers
        // and hides the message again.
        pickCity(offers, 5);
        assertEquals("Zawiya", text(offers, "city_txt"));
        assertEquals("No special offer found at this time", message(offers));
        pickCity(offers, 3);
        assertEquals("", message(offers));
        assertEquals("  [0] Restaurant Offers(1)\n  [1] Electronics Offers(1)\n", AppDriver.screen(offers.categoriesListView));
    }
}
