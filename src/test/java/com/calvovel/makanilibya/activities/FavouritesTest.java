/*
 * Tests that a business saved from the detail screen shows in the favourites list, reopens from
 * saved data, and is deleted only after the delete dialog is confirmed. One test points the system
 * property "server.url" at an unreachable address while it reopens a favourite. The value taken
 * after startServer is put back both right after that step and in an @After method, so a failing
 * assertion cannot leave later tests without a server. A second test saves a business that has no
 * images and checks that its reopened details hide all nine image slots.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.Business;
import com.caverock.androidsvg.SVGImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 9: the favourites saved from the detail screen, listed, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {

    /**
     * The server URL as set by AppDriver.startServer, kept so it can be restored.
     */
    private String serverUrl;

    @Before
    public void server() {
        AppDriver.startServer();
        serverUrl = System.getProperty("server.url");
    }

    @After
    public void restoreServer() {
        System.setProperty("server.url", serverUrl);
    }

    @Test
    public void favouritesAreListedOpenedFromTheDatabaseAndDeletedAfterConfirming() {
        String[][] languages = {
                {"arabic", "مجمع الواحة التجاري", "طرابلس-حي الأندلس-طريق الشط حي الأندلس", "ملاحظة"},
                {"english", "Al Waha Shopping Mall", "Tripoli-Hay Al Andalus-Al Shatt Road, Hay Al Andalus", "Note"}};
        for (String[] l : languages) {
            CustomerDetailActivity details = CustomerDetailTest.alWaha(l[0]);
            AppDriver.tap(details, "ivAddToFavorate");
            AppDriver.tap(details, "favourite_btn");
            favouriteActivity favourites = (favouriteActivity) AppDriver.next();
            ListView list = (ListView) favourites.findViewById(R.id.favouriteList);
            assertEquals(1, list.getCount());
            assertEquals(l[1], text(list.getAdapter().getView(0, null, list), R.id.customer_title_txt));

            // Port 1 on loopback is expected to refuse connections, so the reopened details cannot
            // come from the server and must come from the saved favourite.
            System.setProperty("server.url", "http://127.0.0.1:1/");
            AppDriver.tapItem(list, 0);
            CustomerDetailActivity saved = (CustomerDetailActivity) AppDriver.next();
            // Restored right after the screen opens, so the later taps in this loop use the real
            // server again.
            System.setProperty("server.url", serverUrl);
            // The detail screen opened from favourites receives "lastAdShow" as an Integer.
            assertTrue(saved.getIntent().getExtras().get("lastAdShow") instanceof Integer);
            assertEquals(l[1], text(saved, R.id.tvTitle));
            assertEquals(l[2], text(saved, R.id.tvaddress));
            // A saved business shows its favourite icon pressed.
            assertTrue(CustomerDetailTest.pressed((SVGImageView) saved.findViewById(R.id.ivAddToFavorate)));
            AppDriver.tap(saved, "customerad_9");
            assertEquals("http://makanilibya.com/Images/Posts/10004_9.jpg", AppDriver.started().getStringExtra("Fullad"));
            AppDriver.tap(saved, "ivShare");
            String share = ((Intent) AppDriver.started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(share, share.startsWith(l[1] + "\n"));
            assertTrue(share, share.contains("\n" + l[2] + "\n"));
            // No field of the saved business may appear in the share text as the word "null".
            assertFalse(share, share.contains("null"));

            // The delete button is found on the list's first laid-out child, so the row must
            // already be on screen.
            AppDriver.tap(list.getChildAt(0).findViewById(R.id.deleteBtn));
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(l[3], shadowOf(confirm).getTitle().toString());
            // The negative button cancels, so both the row and the database entry stay.
            confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppDriver.settle();
            assertEquals(1, list.getCount());
            assertTrue(Business.existsByTitle(favourites, "مجمع الواحة التجاري"));

            AppDriver.tap(list.getChildAt(0).findViewById(R.id.deleteBtn));
            // The positive button removes the row from the list and the business from the
            // database.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppDriver.settle();
            assertEquals(0, list.getCount());
            assertFalse(Business.existsByTitle(favourites, "مجمع الواحة التجاري"));
        }
    }

    @Test
    public void aFavouriteWithoutImagesShowsNoImageSlots() {
        // The building button's first sub-category and its first business, whose details have no
        // image slots to show.
        AppDriver.tap(CustomersTest.home("arabic"), "bulding_btn");
        CategoriesActivity categories = (CategoriesActivity) AppDriver.next();
        AppDriver.tapItem((ListView) categories.findViewById(R.id.categoriesListview), 0);
        CustomersActivity agencies = (CustomersActivity) AppDriver.next();
        AppDriver.tapItem((ListView) agencies.findViewById(R.id.customers_listview), 0);
        CustomerDetailActivity details = (CustomerDetailActivity) AppDriver.next();
        assertEquals("مكتب الأمان العقاري", text(details, R.id.tvTitle));
        AppDriver.tap(details, "ivAddToFavorate");

        AppDriver.tap(details, "favourite_btn");
        favouriteActivity favourites = (favouriteActivity) AppDriver.next();
        AppDriver.tapItem((ListView) favourites.findViewById(R.id.favouriteList), 0);
        CustomerDetailActivity saved = (CustomerDetailActivity) AppDriver.next();
        assertEquals("مكتب الأمان العقاري", text(saved, R.id.tvTitle));
        for (int n = 1; n <= 9; n++) {
            // Looks up the ids customerad_1 to customerad_9 by name; every slot must be GONE for a
            // business without images.
            int id = saved.getResources().getIdentifier("customerad_" + n, "id", saved.getPackageName());
            assertEquals("customerad_" + n, View.GONE, saved.findViewById(id).getVisibility());
        }
    }

    /**
     * Reads text from a row view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads text from a detail screen.
     */
    private static String text(CustomerDetailActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

}
